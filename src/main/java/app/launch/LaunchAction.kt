package app.launch

import androidx.compose.runtime.MutableState

/**
 * The skill sheet's "import a file" row (app.lambda.ChatOps kind 6, [kind] 5): opens the file
 * picker [launcher] for any type and hides the sheet ([sheetState]).
 */
class LaunchAction(private val launcher: c.l_2, private val kind: Int, private val sheetState: MutableState<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        launcher.launch("*/*")
        (sheetState as MutableState<Boolean>).value = false
    }
}
