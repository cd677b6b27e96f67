package app.workspace

/**
 * Defaults describe a root with no tabs yet, still Loading.
 */
data class WorkspaceTerminalTabsState(
    val tabs: List<WorkspaceTerminalTab> = emptyList(),
    val selectedTabId: Long? = null,
    val readiness: ReadinessState = ReadinessState.Loading,
    val isCreating: Boolean = false,
    val nextTabNumber: Int = 1
) {
    /** The selected tab's id under the name the tab strip reads. */
    val selectedId: Long? get() = selectedTabId
}
