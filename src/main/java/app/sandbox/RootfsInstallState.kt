package app.sandbox

/** The rootfs install state under the name RepositorySync's installStates and ActionHandler 24 give it. */
typealias RootfsInstallState = storage.InstallState
