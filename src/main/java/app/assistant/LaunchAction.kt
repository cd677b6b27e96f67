package app.assistant

import c.l_2

/** Opens the system picker [launcher] stands for; kind 4 picks an image (the avatar). */
class LaunchAction(private val launcher: l_2, private val kind: Int) : () -> Unit {
    override fun invoke() {
        launcher.launch("image/*")
    }
}
