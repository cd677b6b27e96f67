/*
 * Holds the StringBuilder, ProviderConfig and model for AuxOcrHelper.requestAuxText between
 * suspensions. On resume it calls that function again with null arguments and itself.
 */
package app.chat4;

import com.jaltaRix.carter.data.model.ProviderConfig;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProviderTextContinuation extends ContinuationImpl {
    public StringBuilder builder;
	public ProviderConfig config;
    public int label;
    public Object result;
	public String model;

    public ProviderTextContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // requestAuxText takes five arguments, all passed as null, so only this object carries
        // values into the call.
        return AuxOcrHelper.requestAuxText(null, null, null, null, null, this);
    }
}
