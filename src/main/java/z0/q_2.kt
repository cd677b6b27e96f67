package z0

import androidx.compose.runtime.snapshots.SnapshotStateList

// Join: SnapshotStateList under its R8 name.
typealias q_2<T> = SnapshotStateList<T>
