/*
 * Holds the arguments for one ComponentsKt.DeleteConfirmDialog call: strings, two Function0
 * callbacks, a timestamp and an int. invoke replays them in field order with the Composer taken
 * from its first argument.
 */
package app.ui.screens;

import kotlin.Unit;

public final class EntryRowLambda implements kotlin.jvm.functions.Function2 {
    public final String title;
    public final kotlin.jvm.functions.Function0 leadingIcon;
    public final kotlin.jvm.functions.Function0 trailingIcon;
    public final String subtitle;
    public final String caption;
    public final long timestamp;
    public final String author;
    public final String link;
    public final int flags;

    /**
     * Only i2 is kept, as flags. The int i has no field, so its value never reaches invoke.
     */
    public EntryRowLambda(String title, kotlin.jvm.functions.Function0 leadingIcon, kotlin.jvm.functions.Function0 trailingIcon, String subtitle, String caption, long timestamp, String author, String link, int i, int i2) {
        this.title = title;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.subtitle = subtitle;
        this.caption = caption;
        this.timestamp = timestamp;
        this.author = author;
        this.link = link;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Number) obj2).intValue();
        // The value sent through p0.d_2.b0 is the constant 385 for every instance. The stored
        // flags fills the final argument slot instead.
        ComponentsKt.DeleteConfirmDialog(this.title, this.leadingIcon, this.trailingIcon, this.subtitle, this.caption, this.timestamp, this.author, this.link, composer, p0.d_2.b0(385), this.flags);
        return Unit.INSTANCE;
    }
}
