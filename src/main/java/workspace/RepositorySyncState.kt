package workspace

/** A repository sync as RepositorySync records it: running (no phase yet) or ended with its phase. */
data class RepositorySyncState(
    val phase: RepositorySyncPhase?,
    val message: String? = null,
)

/** How a repository sync ended. */
enum class RepositorySyncPhase { SUCCESS, FAILED }
