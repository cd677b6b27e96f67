/*
 * Holds three strings, a Modifier, a float and a long, and forwards them with the invoking
 * Composer to ComponentsKt.AvatarPreview.
 */
package app.ui.screens;

import kotlin.Unit;

public final class TimedTextLambda implements kotlin.jvm.functions.Function2 {
    public final String title;
    public final String text;
    public final String label;
    public final androidx.compose.ui.Modifier style;
    public final float size;
    public final long durationMillis;

    /**
     * The final int is not stored. invoke passes the constant 24577 through p0.d_2.b0 instead, so
     * every instance sends the same value whatever was passed here.
     */
    public TimedTextLambda(String title, String text, String label, androidx.compose.ui.Modifier layoutModifier, float f, long j, int i) {
        this.title = title;
        this.text = text;
        this.label = label;
        this.style = layoutModifier;
        this.size = f;
        this.durationMillis = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Number) obj2).intValue();
        ComponentsKt.AvatarPreview(this.title, this.text, this.label, this.style, this.size, this.durationMillis, composer, p0.d_2.b0(24577));
        return Unit.INSTANCE;
    }
}
