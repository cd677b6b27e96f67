/*
 * Bundles twelve values for one ComponentsKt.TextInputDialog call: five strings, two Function1
 * callbacks and one Function0 callback, a boolean and three ints. It replays them with the
 * Composer handed to invoke.
 */
package app.ui.screens;

import kotlin.Unit;

public final class SettingsLambda implements kotlin.jvm.functions.Function2 {
    public final String title;
    public final String summary;
    public final kotlin.jvm.functions.Function1 icon;
    public final kotlin.jvm.functions.Function0 onClick;
    public final String key;
    public final String value;
    public final String hint;
    public final kotlin.jvm.functions.Function1 trailingIcon;
    public final int flags;
    public final boolean enabled;
    public final int padding;
    public final int spacing;

    /**
     * Parameters map onto fields in the same order they are declared, with i, z, i2 and i3
     * becoming flags, enabled, padding and spacing.
     */
    public SettingsLambda(String title, String summary, kotlin.jvm.functions.Function1 function1, kotlin.jvm.functions.Function0 function0, String key, String value, String hint, kotlin.jvm.functions.Function1 function12, int i, boolean z, int i2, int i3) {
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
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Number) obj2).intValue();
        // The argument order matters here. flags goes in as a plain argument after trailingIcon,
        // padding | 1 is the value sent through p0.d_2.b0, and spacing is last. For example,
        // padding 2 gives p0.d_2.b0(3).
        ComponentsKt.TextInputDialog(this.title, this.summary, this.icon, this.onClick, this.key, this.value, this.hint, this.trailingIcon, this.flags, this.enabled, composer, p0.d_2.b0(this.padding | 1), this.spacing);
        return Unit.INSTANCE;
    }
}
