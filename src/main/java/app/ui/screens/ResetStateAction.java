/*
 * A no-argument callback that records the captured LogLevel2 through AppLog.INSTANCE.record with
 * the captured Context, then writes to a shared Compose MutableState. The value written depends on
 * kind, which the constructor fixes.
 */
package app.ui.screens;

import android.content.Context;

import app.crash.AppLog;
import app.crash.LogLevel2;

import kotlin.Unit;

public final class ResetStateAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Context context;
    public final LogLevel2 level;
    public final androidx.compose.runtime.MutableState state;

    @Override
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        androidx.compose.runtime.MutableState mutableState = this.state;
        LogLevel2 logLevel2 = this.level;
        Context context = this.context;
        // Kind 0 stores the level itself in the state, while kind 1 and any other kind store
        // Boolean.FALSE, so the state given to each instance must accept the type its kind writes.
        // Each branch records before it writes the state.
        switch (i) {
            case 0:
                AppLog.INSTANCE.record(context, logLevel2);
                mutableState.setValue(logLevel2);
                return unit;
            case 1:
                AppLog.INSTANCE.record(context, logLevel2);
                mutableState.setValue(Boolean.FALSE);
                return unit;
            default:
                AppLog.INSTANCE.record(context, logLevel2);
                mutableState.setValue(Boolean.FALSE);
                return unit;
        }
    }

    /**
     * kind is the last parameter but is assigned first; the other three are kept as given.
     */
    public ResetStateAction(Context context, LogLevel2 logLevel2, androidx.compose.runtime.MutableState mutableState, int i) {
        this.kind = i;
        this.context = context;
        this.level = logLevel2;
        this.state = mutableState;
    }
}
