/*
 * Collects strings from a flow and turns each one into a ToastItem, queued on the view model
 * through addPendingAttachment. Kind 0 wraps the raw string with ItemKind.None. Any other kind
 * splits the string at a colon into a title and a ManageAction carrying the rest, flagged
 * Severity.Warning.
 */
package app.chat.ui;

import app.chat4.ChatViewModel;
import api.ItemKind;
import api.ManageAction;
import api.Severity;
import api.ToastItem;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class LogEmitter implements FlowCollector {
    public final int kind;
    public final ChatViewModel sink;

    public LogEmitter(ChatViewModel chatViewModel, int i) {
        this.kind = i;
        this.sink = chatViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                ToastItem toastItem = new ToastItem(str, ItemKind.None.INSTANCE, null, 17);
                this.sink.addPendingAttachment(toastItem);
                return Unit.INSTANCE;
            default:
                String str2 = (String) obj;
                // "title:detail" -> title before the colon, detail after it
                String str4 = e7.n_2.Y0(str2, ':', str2);
                ToastItem toastItem2 = new ToastItem(e7.n_2.V0(str2, ':', str2), new ManageAction(str4), Severity.Warning, 1);
                this.sink.addPendingAttachment(toastItem2);
                return Unit.INSTANCE;
        }
    }
}
