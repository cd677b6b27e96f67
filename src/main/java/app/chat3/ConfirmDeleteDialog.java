package app.chat3;

import androidx.compose.runtime.Composer;
import app.richtext.MarkdownComposablesKt;
import com.jaltaRix.carter.R;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import resources.StringResources;
import text.StringSearch;

/**
 * The constructor picks the behavior. The two-argument form renders the dialog body (kind 1). The
 * three-argument form re-invokes showDeleteDialog (kind 0).
 */
public final class ConfirmDeleteDialog implements Function2 {
    public final int kind;
    public final String message;
    public final String name;

    public ConfirmDeleteDialog(String message, String name) {
        this.kind = 1;
        this.message = message;
        this.name = name;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.kind) {
            /* Kind 0 restarts ChatOps.showDeleteDialog(message, name), a composable the first
               commit does not hold (no dialog of that shape is in the tree).
            case 0: {
                Composer composer = (Composer) arg1;
                ((Integer) arg2).intValue();
                // Bit 1 is set so the restarted showDeleteDialog call recomposes instead of being
                // skipped.
                int changedFlags = ComposeRuntimeKt.updateChangedFlags(1);
                ChatOps.showDeleteDialog(this.message, name, composer, changedFlags);
                return Unit.INSTANCE;
            }
            */
            default: {
                Composer composer = (Composer) arg1;
                Composer skipping;
                if ((((Integer) arg2).intValue() & 3) == 2 && (skipping = composer).getSkipping()) {
                    skipping.skipToGroupEnd();
                } else {
                    String str = message;
                    // A null message falls back to the generic confirmation string, formatted with
                    // the name.
                    if (str == null) {
                        Composer group = composer;
                        group.startReplaceGroup(1603553889);
                        str = StringResources.formatString(R.string.generic_delete_confirm, new Object[]{name}, group);
                        group.endReplaceGroup();
                    } else {
                        Composer group = composer;
                        // An empty group is still opened so the composer sees which branch ran,
                        // even though this branch composes nothing.
                        group.startReplaceGroup(1603553517);
                        group.endReplaceGroup();
                    }
                    // The two-character sequence backslash-n becomes two real newlines.
                    // "Delete?\nSure" becomes a paragraph break for the Markdown text.
                    MarkdownComposablesKt.MarkdownBody(StringSearch.replace(str, "\\n", "\n\n"), null, 0L, null, null, composer, 0, 30);
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * variant is ignored. It only selects kind 0.
     */
    public ConfirmDeleteDialog(String message, String name, int variant) {
        this.kind = 0;
        this.message = message;
        this.name = name;
    }
}
