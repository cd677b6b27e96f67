package app.ui.screens;

import g6.e0_2;

/**
 * Captures ScreenTopBar's arguments. flags is OR-ed with 1 before b0, and padding goes unchanged
 * as the final argument.
 */
public final class ProgressTextLambda implements v6.e_2 {
    public final String text;
    public final v6.a_2 action;
    public final v6.f_2 icon;
    public final int flags;
    public final int padding;

    public ProgressTextLambda(String text, v6.a_2 function0, v6.f_2 function3, int i, int i2) {
        this.text = text;
        this.action = function0;
        this.icon = function3;
        this.flags = i;
        this.padding = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p0.l_2 composer = (p0.l_2) obj;
        ((Number) obj2).intValue();
        ComponentsKt.ScreenTopBar(this.text, this.action, this.icon, composer, p0.d_2.b0(this.flags | 1), this.padding);
        return e0_2.a;
    }
}
