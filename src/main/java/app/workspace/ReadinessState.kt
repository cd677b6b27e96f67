package app.workspace

/** Whether a workspace's terminal can start: still checking, no rootfs installed, or ready. */
enum class ReadinessState { Loading, NotInstalled, Ready }
