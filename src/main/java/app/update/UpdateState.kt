package app.update

/** The state of an update download: Downloading, ReadyToInstall or Failed. */
sealed class UpdateState
