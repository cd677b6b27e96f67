/*
 * Holds the ToolCallRunner, model id, prompt and view model for ChatOps.requestModel while it
 * waits, and re-enters it on resume.
 */
package app.chat4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ModelRequestContinuation extends ContinuationImpl {
    public ToolCallRunner context;
    public String modelId;
    public ChatViewModel repo;
    public int label;
    public Object result;
    public String prompt;

    public ModelRequestContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is added on top of the existing label value.
        this.label |= Integer.MIN_VALUE;
        return ChatOps.requestModel(null, null, null, this);
    }
}
