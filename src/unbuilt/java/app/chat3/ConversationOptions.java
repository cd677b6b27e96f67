package app.chat3;

import app.chat.tasks.ComposeRuntimeKt;
import app.chat.tasks.Composer;
import com.jaltaRix.carter.data.model.Conversation;
import functions.Function1;
import functions.Function2;
import lang.Unit;

/**
 * Restart callback for ChatOps.conversationOptions. invoke calls it again with the captured
 * conversation, title, index, enabled flag and four action callbacks.
 */
public final class ConversationOptions implements Function2 {

    public final Conversation conversation;
    public final String title;
    public final int index;
    public final boolean enabled;
    public final Function1 onRename;
    public final Function1 onDelete;
    public final Function1 onArchive;
    public final Function1 onShare;

    /**
     * The last argument is not stored, so the mask used by invoke does not depend on it.
     */
    public ConversationOptions(Conversation conversation, String title, int index, boolean enabled, Function1 onRename, Function1 onDelete, Function1 onArchive, Function1 onShare, int flags) {
        this.conversation = conversation;
        this.title = title;
        this.index = index;
        this.enabled = enabled;
        this.onRename = onRename;
        this.onDelete = onDelete;
        this.onArchive = onArchive;
        this.onShare = onShare;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        Composer composer2 = (Composer) composer;
        ((Integer) num).intValue();
        // The fixed value 9 goes to updateChangedFlags whatever the Integer argument holds,
        // because that argument is unboxed and ignored.
        int changedFlags = ComposeRuntimeKt.updateChangedFlags(9);
        ChatOps.conversationOptions(this.conversation, this.title, this.index, this.enabled, this.onRename, this.onDelete, this.onArchive, this.onShare, composer2, changedFlags);
        return Unit.INSTANCE;
    }

}
