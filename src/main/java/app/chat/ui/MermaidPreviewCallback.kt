package app.chat.ui

import reporting.AppLogger

/**
 * `(String, Boolean) -> Unit` callback that passes the Mermaid code and the
 * dark flag to [reporter] under "MermaidPreview". Both [kind] values do the same.
 */
class MermaidPreviewCallback(val reporter: AppLogger, val kind: Int) :
    (String, Boolean) -> Unit {
    override fun invoke(code: String, dark: Boolean) {
        when (kind) {
            // Both branches send the same tag and map. dark is sent as the string "true" or
            // "false".
            0 -> reporter.log(
                "MermaidPreview",
                mapOf(
                    "code" to code,
                    "dark" to dark.toString(),
                ),
            )

            else -> reporter.log(
                "MermaidPreview",
                mapOf("code" to code, "dark" to dark.toString()),
            )
        }
    }
}
