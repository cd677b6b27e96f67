package app.ui.screens;

import com.jaltaRix.carter.data.avatar.AvatarInfo;

import g6.e0_2;

/**
 * Captures AvatarContent's arguments. flags and padding are passed through and not interpreted
 * here.
 */
public final class AvatarLambda implements v6.e_2 {
    public final AvatarInfo avatar;
    public final String name;
    public final b1.q_2 style;
    public final float size;
    public final long durationMillis;
    public final int flags;
    public final int padding;

    public AvatarLambda(AvatarInfo avatarInfo, String str, b1.q_2 layoutModifier, float f, long j, int i, int i2) {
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
        p0.l_2 composer = (p0.l_2) obj;
        ((Number) obj2).intValue();
        // flags is OR-ed with 1 before b0, so bit 0 is always set in that value. padding goes
        // unchanged as the last argument.
        ComponentsKt.AvatarContent(this.avatar, this.name, this.style, this.size, this.durationMillis, composer, p0.d_2.b0(this.flags | 1), this.padding);
        return e0_2.a;
    }
}
