package x6

import androidx.compose.ui.graphics.vector.ImageVector

// Join: the cached icons of material-icons that compiled callers build inline and keep here.
object a_2 {
    /** Filled.Person, set by the first caller that builds it. */
    @JvmField var m: ImageVector? = null
}
