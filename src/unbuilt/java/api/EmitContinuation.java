/*
 * Resumes a suspended FlowCollectorDispatch.emit call. invokeSuspend stores the result and sets
 * the sign bit of state, so emit can tell it is being resumed with this continuation. It then
 * re-enters emit with a null value and itself.
 */
package api;

import app.flows.FlowCollectorDispatch;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final FlowCollectorDispatch collector;

    public EmitContinuation(FlowCollectorDispatch collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
