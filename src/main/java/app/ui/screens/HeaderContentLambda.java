/*
 * Replays three strings and a float into ComponentsKt.ImageAvatarPreview with the Composer given
 * to invoke.
 */
package app.ui.screens;

import kotlin.Unit;

public final class HeaderContentLambda implements kotlin.jvm.functions.Function2 {
    public final String title;
    public final String subtitle;
    public final String tag;
    public final float alpha;

    /**
     * The trailing int is accepted but not stored, so every instance passes the same constant 3073
     * through p0.d_2.b0 in invoke.
     */
    public HeaderContentLambda(String title, String subtitle, String tag, float alpha, int i) {
        this.title = title;
        this.subtitle = subtitle;
        this.tag = tag;
        this.alpha = alpha;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Number) obj2).intValue();
        ComponentsKt.ImageAvatarPreview(this.title, this.subtitle, this.tag, this.alpha, composer, p0.d_2.b0(3073));
        return Unit.INSTANCE;
    }
}
