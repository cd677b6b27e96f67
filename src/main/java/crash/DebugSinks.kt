package crash

import androidx.compose.runtime.mutableStateOf

/** Flags that open the debug page and the floating debug panel (set by MainActivity's intent extras). */
object DebugSinks {
    val debug = mutableStateOf(false)
    val panel = mutableStateOf(false)
}
