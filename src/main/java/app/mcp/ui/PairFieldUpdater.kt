package app.mcp.ui

import androidx.compose.runtime.snapshots.SnapshotStateList

// kind 0 replaces the first component of the pair, any other kind the second.
class PairFieldUpdater(
    private val pairs: SnapshotStateList<Pair<String, String>>,
    private val index: Int,
    private val kind: Int
) : (String) -> Unit {
    /**
     * Writes a copy back at index so the snapshot list records a change and recomposes; index must
     * be in range.
     */
    override fun invoke(value: String) {
        when (kind) {
            0 -> pairs[index] = pairs[index].copy(first = value)
            else -> pairs[index] = pairs[index].copy(second = value)
        }
    }
}
