/*
 * Keeps the title of ChatOps.generateTitle across a suspension and re-enters that function when
 * resumed.
 */
package app.chat4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TitleContinuation extends ContinuationImpl {
    public int label;
    public Object result;
	public String title;

    public TitleContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit, so a label of 0 becomes Integer.MIN_VALUE.
        this.label |= Integer.MIN_VALUE;
        return ChatOps.generateTitle(null, null, this);
    }
}
