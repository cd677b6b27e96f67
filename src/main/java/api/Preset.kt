package api

/**
 * Provider preset: display name, base URL, hint string resource, request path and API type.
 */
data class Preset(
    val name: String,
    val baseUrl: String,
    val hintRes: Int,
    val path: String = "/chat/completions",
    val type: Provider = Provider.OPENAI
) {
    /** The API type, as the preset list names it. */
    val provider: Provider get() = type

    /** The hint's string resource, as the preset list names it. */
    val descriptionRes: Int get() = hintRes
}
