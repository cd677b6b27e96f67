package app.chat3

/* Wait with kind 1:
import app.debug.DebugActionHandler
import app.skills.DisposeResult
import app.skills.ListenerDisposeResult
import app.skills.ListenerEntry
import app.skills.SkillsViewModel
*/
import app.chat4.ChatViewModel
import com.jaltaRix.carter.data.model.Assistant
import com.jaltaRix.carter.data.model.Conversation

/**
 * Lambdas for a confirmation-gated toggle, a listener registration for a disposable effect,
 * and updating a conversation's id set with the given value.
 */
@Suppress("UNCHECKED_CAST")
class ConversationLambda private constructor(private val kind: Int, private val enabled: Boolean, private val source: Any?, private val state: Any?) : (Any?) -> Any? {
    /**
     * This constructor always selects kind 2, with the view model as source and the title as
     * state.
     */
    constructor(vm: ChatViewModel, enabled: Boolean, title: String) : this(2, enabled, vm, title)

    /**
     * Only kinds 0 and 1 are handled by name. Any other kind falls to the conversation branch,
     * which requires a ChatViewModel source and a String state.
     */
    constructor(enabled: Boolean, source: Any?, state: p0.t0_2<*>, kind: Int) : this(kind, enabled, source, state)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val clicks = source as Function1<Any?, Any?>
                val bubbleState = state as p0.t0_2<Boolean>
                val shouldShow = p1 as Boolean
                // Turning on while not enabled sets bubbleState to true instead of calling clicks.
                // Turning off, or turning on while enabled, always forwards to clicks.
                if (shouldShow && !enabled) bubbleState.value = true else clicks.invoke(shouldShow)
                return Unit
            }
            /* Kind 1 (a listener registered in SkillsViewModel for a disposable effect) waits for
            SkillsViewModel, ListenerEntry, DisposeResult and ListenerDisposeResult, which the tree
            does not hold; what the listeners serve is not told.
            1 -> {
                val skill = source as SkillsViewModel
                val event = state as p0.t0_2<*>
                if (!enabled) {
                    // When disabled, nothing is registered and nextId is left unchanged.
                    return DisposeResult(0)
                }
                val handler = DebugActionHandler(25, event)
                // The id is read and then incremented, so each registration gets its own key; the
                // returned result holds that key.
                val current = skill.nextId
                skill.nextId = current + 1L
                skill.listeners.put(current, ListenerEntry(handler))
                return ListenerDisposeResult(skill, current)
            }
            */
            else -> {
                val vm = source as ChatViewModel
                val title = state as String
                val conversation = p1 as Conversation
                // When no assistant matches, null is passed on to resolveEnabledIds.
                val assistant = (vm.assistantsState.value as Iterable<*>).firstOrNull { (it as Assistant).id == conversation.assistantId } as Assistant?
                val suffix = y8.j.resolveEnabledIds(conversation, assistant)
                // enabledIdsOverride is cleared on every update from this lambda.
                return conversation.copy(
                    enabledIds = if (enabled) r8.b_2.L(suffix, title) else r8.b_2.G(suffix, title),
                    enabledIdsOverride = null
                )
            }
        }
    }
}
