/*
 * Carries the API key, API URL and flow field of AuxOcrHelper.runAuxCompletion across suspensions
 * and re-enters it on resume.
 */
package app.chat4;

import g6.j;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProviderFetchContinuation extends ContinuationImpl {
    public String apiKey;
    public String apiUrl;
    public j flow;
    public ChatViewModel repo;
    public Object result;
    public int label;

    public ProviderFetchContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Keeps the value handed in on resume, which may wrap a failure.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AuxOcrHelper.runAuxCompletion(null, null, null, null, this);
    }
}
