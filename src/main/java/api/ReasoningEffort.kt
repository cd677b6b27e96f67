package api

/**
 * Reasoning level. [budgetTokens] is the thinking token budget (-1 for AUTO),
 * [effort] is the effort string (null for OFF).
 */
enum class ReasoningEffort(val budgetTokens: Int, val effort: String?) {
    OFF(0, null),
    /**
     * Only AUTO has a negative budget, so check for it before treating budgetTokens as a count.
     */
    AUTO(-1, "auto"),
    LOW(2_048, "low"),
    MEDIUM(8_192, "medium"),
    HIGH(16_384, "high");

    /** True for every level except [OFF]. */
    val isEnabled: Boolean get() = this != OFF

    /** The lowercase enum name. */
    val apiValue: String get() = name.lowercase()
}
