package app.chat3;

import app.chat.LayoutModifier;
import app.chat.tasks.ComposeRuntimeKt;
import app.chat.tasks.Composer;
import functions.Function1;
import functions.Function2;
import lang.Unit;

import java.util.List;

/**
 * Restart callback for ChatOps.renderChatScreen. It calls that composable again with the captured
 * list, modifier, index, flag and callbacks, on the composer it is given.
 */
public final class ChatScreenContent implements Function2 {

    public final List items;
    public final LayoutModifier selection;
    public final int index;
    public final boolean enabled;
    public final Function2 onSelect;
    public final Function1 onDelete;
    public final int flags;

    public ChatScreenContent(List items, LayoutModifier selection, int index, boolean enabled, Function2 onSelect, Function1 onDelete, int flags) {
        this.items = items;
        this.selection = selection;
        this.index = index;
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.onDelete = onDelete;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        Composer composer2 = (Composer) composer;
        ((Integer) num).intValue();
        // The lowest bit is set on top of the stored flags before updateChangedFlags derives the
        // mask that is passed on.
        int changedFlags = ComposeRuntimeKt.updateChangedFlags(this.flags | 1);
        ChatOps.renderChatScreen(this.items, this.selection, this.index, this.enabled, this.onSelect, this.onDelete, composer2, changedFlags);
        return Unit.INSTANCE;
    }

}
