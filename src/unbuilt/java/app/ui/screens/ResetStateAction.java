package app.ui.screens;

import android.content.Context;

import app.crash.AppLog;
import app.crash.LogLevel2;

import g6.e0_2;

public final class ResetStateAction implements v6.a_2 {
    public final int kind;
    public final Context context;
    public final LogLevel2 level;
    public final p0.t0_2 state;

    @Override
    public final Object invoke() {
        int i = this.kind;
        e0_2 unit = e0_2.a;
        p0.t0_2 mutableState = this.state;
        LogLevel2 logLevel2 = this.level;
        Context context = this.context;
        // Every kind records level in AppLog before writing state. Kind 0 then stores that level,
        // and any other kind stores Boolean.FALSE. As a result, state holds a LogLevel2 or a
        // Boolean depending on kind.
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

    public ResetStateAction(Context context, LogLevel2 logLevel2, p0.t0_2 mutableState, int i) {
        this.kind = i;
        this.context = context;
        this.level = logLevel2;
        this.state = mutableState;
    }
}
