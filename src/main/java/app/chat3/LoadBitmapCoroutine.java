/*
 * Coroutine body that decodes the image file at a path into a Compose ImageBitmap, or yields null.
 * Mode 0 reads through ChatOps.loadBitmap, and any other mode through BitmapFactory.decodeFile.
 * invoke builds a fresh instance through create and runs invokeSuspend on it once. The body has no
 * suspension point, so the result comes back from that first call.
 */
package app.chat3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.graphics.AndroidImageBitmap;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Result.Failure;
import kotlin.Unit;
import kotlin.ResultKt;

public final class LoadBitmapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    /**
     * Selects the decoder; create and invokeSuspend both branch on it, and create carries it into
     * the copy.
     */
    public final int mode;
    public final String path;

    public LoadBitmapCoroutine(int $mode, String $path, Continuation $completion) {
        super(2, $completion);
        this.mode = $mode;
        this.path = $path;
    }

    /**
     * Both branches build a copy with the same path and store the launching scope in it, so each
     * run works on its own instance rather than on this template.
     */
    @Override
    public final Continuation create(Object value, Continuation $completion) {
        switch (this.mode) {
            case 0: {
                LoadBitmapCoroutine coroutine = new LoadBitmapCoroutine(0, path, $completion);
                coroutine.scope = value;
                return coroutine;
            }
            default: {
                LoadBitmapCoroutine coroutine = new LoadBitmapCoroutine(1, path, $completion);
                coroutine.scope = value;
                return coroutine;
            }
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        Continuation completion = (Continuation) p2;
        switch (this.mode) {
            case 0:
                return ((LoadBitmapCoroutine) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((LoadBitmapCoroutine) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        switch (this.mode) {
            case 0: {
                CoroutineScope scope = (CoroutineScope) this.scope;
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the coroutine was resumed with a failure, before any decoding
                // starts.
                ResultKt.throwOnFailure($result);
                Object object;
                try {
                    // A null bitmap maps to null. Anything thrown is wrapped as a Result failure
                    // and then also turned into null, so callers cannot tell an unreadable file
                    // from a throw.
                    Bitmap bitmap = ChatOps.loadBitmap(path);
                    if (bitmap != null) {
                        object = new AndroidImageBitmap(bitmap);
                    } else {
                        object = null;
                    }
                } catch (Throwable th) {
                    object = ResultKt.createFailure(th);
                }
                return ((object instanceof Failure) ? null : object);
            }
            default: {
                CoroutineScope scope = (CoroutineScope) this.scope;
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure($result);
                Object object;
                try {
                    // decodeFile returns null when the file is missing or is not a decodable
                    // image, and that null passes through unwrapped.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap != null) {
                        object = new AndroidImageBitmap(bitmap);
                    } else {
                        object = null;
                    }
                } catch (Throwable th) {
                    object = ResultKt.createFailure(th);
                }
                return ((object instanceof Failure) ? null : object);
            }
        }
    }
}
