/*
 * Resumes AvatarSaver.save for the owner it was built with, keeping the resumed value and label
 * across the suspension.
 */
package app.stream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StreamContinuation extends ContinuationImpl {
    public int label;
    public final AvatarSaver owner;
    public Object result;

    public StreamContinuation(AvatarSaver avatarSaver, ContinuationImpl continuation) {
        super(continuation);
        this.owner = avatarSaver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // A label of 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.owner.save(null, null, null, 0, this);
    }
}
