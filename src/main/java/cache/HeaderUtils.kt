package cache

import androidx.compose.ui.graphics.vector.ImageVector

// Join: the icon caches R8 inlined from the icon getters; null until the icon is first built.
object HeaderUtils {
    @JvmField
    var checkCircleIcon: ImageVector? = null

    @JvmField
    var warningIcon: ImageVector? = null
}
