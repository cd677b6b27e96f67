package app.chat3;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;

/**
 * Coroutine body that calls onShowDialog with false when the text is non-empty and nothing is
 * being sent or loaded. It has no suspension point, so the call, if made, happens during the first
 * invokeSuspend.
 */
public final class ValidateTextCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $text;
    public final boolean $isSending;
    public final boolean $isLoading;
    public final Function1 $onShowDialog;

    public ValidateTextCoroutine(String $text, boolean $isSending, boolean $isLoading, Function1 $onShowDialog, Continuation $completion) {
        super(2, $completion);
        this.$text = $text;
        this.$isSending = $isSending;
        this.$isLoading = $isLoading;
        this.$onShowDialog = $onShowDialog;
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        // The launching scope is not stored; the copy carries only the captured text, flags and
        // callback.
        return new ValidateTextCoroutine(this.$text, this.$isSending, this.$isLoading, this.$onShowDialog, $completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ValidateTextCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // Example: the text "hi" with both flags false calls onShowDialog(false). An empty text,
        // or either flag true, makes no call.
        if (this.$text.length() > 0 && !this.$isSending && !this.$isLoading) {
            this.$onShowDialog.invoke(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
