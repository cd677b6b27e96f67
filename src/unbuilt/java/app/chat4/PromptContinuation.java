/*
 * Saves the message, tools, avatar path and assistant id of ChatOps.buildPrompt across a
 * suspension and calls it again when resumed.
 */
package app.chat4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class PromptContinuation extends ContinuationImpl {
    public ChatViewModel repo;
    public int label;
    public String message;
	public Object result;
    public List tools;
    public String avatarPath;
	public String assistantId;

    public PromptContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The call gets eight null arguments plus this object, so this object's fields carry all
        // the data passed in.
        return ChatOps.buildPrompt(null, null, null, null, null, null, null, null, this);
    }
}
