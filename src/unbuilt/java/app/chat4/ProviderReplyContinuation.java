/*
 * Keeps the StringBuilder, ProviderConfig and model of AuxOcrHelper.requestOcrText while it is
 * suspended, so the same builder object is still reachable when the call is re-entered.
 */
package app.chat4;

import com.jaltaRix.carter.data.model.ProviderConfig;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProviderReplyContinuation extends ContinuationImpl {
    public StringBuilder builder;
    public ProviderConfig config;
    public int label;
    public Object result;
	public String model;

    public ProviderReplyContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // A label of 1 becomes -2147483647 here, and the low bits are unchanged.
        this.label |= Integer.MIN_VALUE;
        return AuxOcrHelper.requestOcrText(null, null, null, null, this);
    }
}
