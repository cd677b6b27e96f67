/*
 * Resumes ActionRunner.saveState. On each resume it stores the incoming result in sessions, sets
 * the top bit of kind, and calls saveState again with this continuation.
 */
package app.action2;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.ArrayList;
import java.util.List;

public final class SaveStateContinuation extends ContinuationImpl {
    public Context context;
    public p0.e2_2 outcome;
    public p0.e2_2 snapshot;
    public List value;
    public r7.a_2 lock;
    public ArrayList results;
    public int index;
    public Object sessions;
    public int kind;

    public SaveStateContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.sessions = obj;
        // Marks this continuation as resumed for the state machine
        this.kind |= Integer.MIN_VALUE;
        // Only sessions and kind are written here, and saveState's result is returned unchanged to
        // the caller.
        return ActionRunner.saveState(null, null, null,
                null, null, this);
    }
}
