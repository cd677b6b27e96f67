package app.chat3;

import app.chat.LayoutModifier;
import app.chat.tasks.ComposeRuntimeKt;
import app.chat.tasks.Composer;
import com.jaltaRix.carter.data.avatar.AvatarInfo;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import lang.Unit;

/**
 * Restart callback for ChatOps.contentWrapper. Each invoke calls it again with the captured
 * callbacks, enabled flag, avatar info and modifier.
 */
public final class ContentWrapper implements Function2 {
    public final Function1 onAction;
    public final Function0 onDismiss;
    public final boolean enabled;
    public final AvatarInfo avatarSource;
    public final LayoutModifier modifier;
    public final int flags;

    public ContentWrapper(Function1 onAction, Function0 onDismiss, boolean enabled, AvatarInfo avatarSource, LayoutModifier modifier, int flags) {
        this.onAction = onAction;
        this.onDismiss = onDismiss;
        this.enabled = enabled;
        this.avatarSource = avatarSource;
        this.modifier = modifier;
        // Mask from the original call; invoke sets its lowest bit before passing it to
        // updateChangedFlags.
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        Composer composer2 = (Composer) composer;
        ((Integer) num).intValue();
        int i = this.flags;
        int changedFlags = ComposeRuntimeKt.updateChangedFlags(i | 1);
        // The composer comes from whoever calls invoke, so this object holds no composer between
        // calls.
        ChatOps.contentWrapper(this.onAction, this.onDismiss, this.enabled, this.avatarSource, this.modifier, composer2, changedFlags);
        return Unit.INSTANCE;
    }

}
