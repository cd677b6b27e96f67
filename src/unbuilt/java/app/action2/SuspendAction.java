/*
 * Wraps one of two small coroutine bodies as a suspend lambda taking a CoroutineScope and a
 * Continuation. Variant 0 runs a Function0 when its flag is true and returns Unit. Variant 1
 * passes a String and a flag to h5.g2_2.d and returns that result. Each invoke builds a fresh
 * instance through create with the caller's continuation, copying $variant, $kind and $value, and
 * then runs the body at once.
 */
package app.action2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SuspendAction extends SuspendLambda implements Function2 {
    public final int $variant;
    public final boolean $kind;
    public final Object $value;

    public SuspendAction(boolean z, Function0 function0, Continuation continuation) {
        // An arity of 2 matches the Function2 shape that invoke serves.
        super(2, continuation);
        this.$variant = 0;
        this.$kind = z;
        this.$value = function0;
    }

    public SuspendAction(String str, boolean z, Continuation continuation) {
        super(2, continuation);
        this.$variant = 1;
        this.$kind = z;
        this.$value = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.$variant) {
            case 0:
                return new SuspendAction(this.$kind, (Function0) this.$value, continuation);
            default:
                return new SuspendAction((java.lang.String) this.$value, this.$kind, continuation);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$variant) {
            case 0:
                SuspendAction action = (SuspendAction) create((CoroutineScope) obj, (Continuation) obj2);
                // Variant 0 discards the body's result and returns Unit itself, while variant 1
                // returns whatever the body gives.
                action.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                return ((SuspendAction) create((CoroutineScope) obj, (Continuation) obj2))
                        .invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.$variant) {
            case 0:
                CoroutineSingletons it = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the incoming result is a failure, before the callback can run.
                ResultKt.throwOnFailure(obj);
                if (this.$kind) {
                    ((Function0) this.$value).invoke();
                }
                return Unit.INSTANCE;
            default:
                CoroutineSingletons it2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                return h5.g2_2.d((java.lang.String) this.$value,
                        this.$kind);
        }
    }
}
