package com.jaltaRix.carter

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLinux

/**
 * Robolectric's libcore.io.Linux with kill(2), which it leaves as a no-op: the terminal ends a
 * session's process with Os.kill. The host process [pid] and everything it started get the signal
 * (SIGKILL forcibly, any other as a termination request).
 */
@Implements(className = "libcore.io.Linux", minSdk = 26, isInAndroidSdk = false)
class ShadowLinuxKill : ShadowLinux() {
    @Implementation
    fun kill(pid: Int, signal: Int) {
        ProcessHandle.of(pid.toLong()).ifPresent { process ->
            for (handle in process.descendants().toList() + process) {
                if (signal == 9) handle.destroyForcibly() else handle.destroy()
            }
        }
    }
}
