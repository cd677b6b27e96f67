/*
 * Stores a string, a Function0, a Function3 and two ints, then passes them with the invoking
 * Composer to ComponentsKt.ScreenTopBar.
 */
package app.ui.screens;

import kotlin.Unit;

public final class ProgressTextLambda implements kotlin.jvm.functions.Function2 {
    public final String text;
    public final kotlin.jvm.functions.Function0 action;
    public final kotlin.jvm.functions.Function3 icon;
    public final int flags;
    public final int padding;

    public ProgressTextLambda(String text, kotlin.jvm.functions.Function0 function0, kotlin.jvm.functions.Function3 function3, int i, int i2) {
        this.text = text;
        this.action = function0;
        this.icon = function3;
        this.flags = i;
        this.padding = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Number) obj2).intValue();
        // flags | 1 goes through p0.d_2.b0 and padding is passed raw as the last argument; for
        // example, flags 0 gives p0.d_2.b0(1).
        ComponentsKt.ScreenTopBar(this.text, this.action, this.icon, composer, p0.d_2.b0(this.flags | 1), this.padding);
        return Unit.INSTANCE;
    }
}
