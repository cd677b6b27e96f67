/*
 * Stores the arguments for one later call to ComponentsKt.AvatarContent: an Avatar, a name, a
 * Modifier, a float, a long and two ints. When Compose invokes it, the first argument is cast to
 * the Composer and the saved values are forwarded to AvatarContent in the order they were
 * captured.
 */
package app.ui.screens;

import com.jaltaRix.carter.data.avatar.Avatar;

import kotlin.Unit;

public final class AvatarLambda implements kotlin.jvm.functions.Function2 {
    public final Avatar avatar;
    public final String name;
    public final androidx.compose.ui.Modifier style;
    public final float size;
    public final long durationMillis;
    public final int flags;
    public final int padding;

    public AvatarLambda(Avatar avatarInfo, String str, androidx.compose.ui.Modifier layoutModifier, float f, long j, int i, int i2) {
        this.avatar = avatarInfo;
        this.name = str;
        this.style = layoutModifier;
        this.size = f;
        this.durationMillis = j;
        this.flags = i;
        this.padding = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be a Number or the cast throws, but its value is discarded.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Number) obj2).intValue();
        // flags is ORed with 1 before p0.d_2.b0, and padding goes through unchanged as the last
        // argument; for example, flags 6 gives 7 and flags 7 stays 7.
        ComponentsKt.AvatarContent(this.avatar, this.name, this.style, this.size, this.durationMillis, composer, p0.d_2.b0(this.flags | 1), this.padding);
        return Unit.INSTANCE;
    }
}
