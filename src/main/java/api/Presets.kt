/*
 * Holds the fixed list of provider presets that the provider editor offers.
 */
package api

import com.jaltaRix.carter.R

/** The provider presets the provider editor offers (DebugTestContent 2). */
object Presets {
    /**
     * Each entry has a display name, a base URL and a hint string resource. Only one entry passes
     * a request path and a provider; the others use Preset's defaults for those two.
     */
    @JvmField
    val all: List<Preset> = listOf(
        Preset("OpenAI", "https://api.openai.com/v1", R.string.preset_openai_hint),
        Preset("Anthropic", "https://api.anthropic.com", R.string.preset_anthropic_hint, "/v1/messages", Provider.CLAUDE),
        Preset("DeepSeek", "https://api.deepseek.com/v1", R.string.preset_deepseek_hint),
        Preset("OpenRouter", "https://openrouter.ai/api/v1", R.string.preset_openrouter_hint),
        Preset("Ollama", "http://localhost:11434/v1", R.string.preset_ollama_hint),
    )
}
