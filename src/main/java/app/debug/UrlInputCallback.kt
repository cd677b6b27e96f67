/*
 * Checks or acts on a typed string: kind 0 validates its length, and any other kind opens it
 * through DebugHookInput.
 */
package app.debug

import android.content.Context
import com.jaltaRix.carter.R
import util.DebugHookInput

internal class UrlInputCallback(
    private val context: Context,
    private val kind: Int
) : (String) -> Any? {
    override fun invoke(input: String): Any? = when (kind) {
        // Null means the input passes; "a" returns the message, "ab" returns null.
        0 -> if (input.length < 2) {
            context.getString(R.string.debug_test_input_min2)
        } else null

        else -> {
            DebugHookInput.openUrl(context, input)
            Unit
        }
    }
}
