package app.chat3;

import app.chat.tasks.ComposeRuntimeKt;
import app.chat.tasks.Composer;
import functions.Function2;
import lang.Unit;

/**
 * Restart callback for ChatOps.floatParamContent. It calls that function again with the captured
 * float and a mask made from updateChangedFlags(1); the second constructor argument is not kept.
 */
public final class FloatParamContent implements Function2 {

    public final float value;

    public FloatParamContent(float value, int value3) {
        this.value = value;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        Composer composer2 = (Composer) composer;
        ((Integer) num).intValue();
        float value = this.value;
        int changedFlags = ComposeRuntimeKt.updateChangedFlags(1);
        ChatOps.floatParamContent(value, composer2, changedFlags);
        return Unit.INSTANCE;
    }
}
