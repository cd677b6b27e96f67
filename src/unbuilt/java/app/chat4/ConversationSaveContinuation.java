/*
 * Keeps the locals of ChatOps.saveConversation while it is suspended, such as the assistant,
 * conversation, messages, response list and title, and calls it again on resume.
 */
package app.chat4;

import com.jaltaRix.carter.data.model.Assistant;
import com.jaltaRix.carter.data.model.Conversation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.ArrayList;
import java.util.List;

public final class ConversationSaveContinuation extends ContinuationImpl {
    public Assistant assistant;
    public Conversation conversation;
	public AvailableTool state;
    public int label;
    public Object result;
    public List messages;
    public ArrayList response;
	public Object content;
	public String title;
	public String text;
    public ChatViewModel repo;

    public ConversationSaveContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the label with its sign bit, so a label of 2 turns into -2147483646.
        this.label |= Integer.MIN_VALUE;
        return ChatOps.saveConversation(null, null, null, this);
    }
}
