/*
 * Handles a failed chat stream by logging the throwable, publishing its message on the view
 * model's statusFlow, and writing an error note into the reply builder when no output was
 * gathered. invoke builds a fresh handler around the throwable and runs invokeSuspend at once. The
 * builder and parts list are the same objects the creating code passed in, so that code sees the
 * note.
 */
package app.chat4;

import app.crash.AppLog;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class ErrorStreamHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Throwable error;
    public final StringBuilder builder;
    public final ArrayList parts;
    public final ChatViewModel repo;

    public ErrorStreamHandler(ChatViewModel chatViewModel, StringBuilder sb, ArrayList arrayList, Continuation continuation) {
        super(3, continuation);
        this.repo = chatViewModel;
        this.builder = sb;
        this.parts = arrayList;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The first argument is ignored, and only the throwable and the continuation are read.
        Throwable error = (Throwable) obj2;
        Continuation continuation = (Continuation) obj3;
        StringBuilder sb = this.builder;
        ArrayList arrayList = this.parts;
        ErrorStreamHandler errorStreamHandler = new ErrorStreamHandler(repo, sb, arrayList, continuation);
        errorStreamHandler.error = error;
        return errorStreamHandler.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Throwable th = this.error;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AppLog.d("ChatVM", "stream error", th);
        String message = th.getMessage();
        repo.statusFlow.setValue(message == null ? "Request failed" : message);
        StringBuilder sb = builder;
        // Gathered output takes precedence: a builder holding "Hel" or a non-empty parts list is
        // left untouched, and only the status changes.
        if (sb.length() == 0 && parts.isEmpty()) {
            String errorMessage = th.getMessage();
            sb.append("(error: " + (errorMessage == null ? "unknown" : errorMessage) + ")");
        }
        return Unit.INSTANCE;
    }
}
