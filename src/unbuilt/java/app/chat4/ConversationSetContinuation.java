/*
 * Stores the state of ChatOps.prepareConversation between suspensions, including a Set, a List and
 * an ArrayList of entries. It resumes by re-entering that function with null arguments.
 */
package app.chat4;

import com.jaltaRix.carter.data.model.Assistant;
import com.jaltaRix.carter.data.model.Conversation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ConversationSetContinuation extends ContinuationImpl {
    public Conversation conversation;
    public int label;
    public Object result;
    public List list;
    public Set set;
    public ArrayList entries;
	public ChatViewModel repo;
	public Assistant assistant;
    public List messages;

    public ConversationSetContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Keeps the resumed outcome, either a success value or a wrapped failure, before the label
        // is flagged.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ChatOps.prepareConversation(null, null, null, this);
    }
}
