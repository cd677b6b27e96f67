/*
 * Preserves the ToolInvocation, name, tools list, index and data of ChatOps.runToolInvocation
 * between suspensions. It resumes by calling that function again with this object.
 */
package app.chat4;

import com.jaltaRix.carter.data.model.ToolInvocation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class ToolInvocationContinuation extends ContinuationImpl {
	public Object data;
    public ToolInvocation invocation;
    public String name;
    public ChatViewModel repo;
	public Object result;
    public List tools;
	public int index;
    public int label;

    public ToolInvocationContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The low bits survive the OR, so a label of 2 turns into -2147483646.
        this.label |= Integer.MIN_VALUE;
        return ChatOps.runToolInvocation(null, null, null, this);
    }
}
