package app.ui.screens;

import g6.e0_2;

/**
 * Captures TextInputDialog's arguments. padding is OR-ed with 1 and passed through b0, while
 * spacing goes unchanged as the last argument. flags and enabled are passed as ordinary arguments.
 */
public final class SettingsLambda implements v6.e_2 {
    public final String title;
    public final String summary;
    public final v6.c_2 icon;
    public final v6.a_2 onClick;
    public final String key;
    public final String value;
    public final String hint;
    public final v6.c_2 trailingIcon;
    public final int flags;
    public final boolean enabled;
    public final int padding;
    public final int spacing;

    public SettingsLambda(String title, String summary, v6.c_2 function1, v6.a_2 function0, String key, String value, String hint, v6.c_2 function12, int i, boolean z, int i2, int i3) {
        this.title = title;
        this.summary = summary;
        this.icon = function1;
        this.onClick = function0;
        this.key = key;
        this.value = value;
        this.hint = hint;
        this.trailingIcon = function12;
        this.flags = i;
        this.enabled = z;
        this.padding = i2;
        this.spacing = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p0.l_2 composer = (p0.l_2) obj;
        ((Number) obj2).intValue();
        ComponentsKt.TextInputDialog(this.title, this.summary, this.icon, this.onClick, this.key, this.value, this.hint, this.trailingIcon, this.flags, this.enabled, composer, p0.d_2.b0(this.padding | 1), this.spacing);
        return e0_2.a;
    }
}
