/*
 * Runs the send or cancel path by trying three flags in order. If enabled is set, it hides the
 * keyboard when one is present, clears focus and passes text to onText. Otherwise, if confirm is
 * set, it only calls onConfirm. Otherwise, if keepOpen is set, it hides the keyboard, clears focus
 * and calls onCancel. If no flag is set the call does nothing, and unlike DismissAction no state
 * is written.
 */
package app.action2;

import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.ui.focus.FocusManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SendAction implements Function0 {
    public final SoftwareKeyboardController closeable;
    public final boolean enabled;
    public final FocusManager handle;
    public final boolean keepOpen;
    public final Function0 onCancel;
    public final Function0 onConfirm;
    public final Function1 onText;
    public final String text;
    public final boolean confirm;

    public SendAction(boolean z, SoftwareKeyboardController closeable, FocusManager handle,
            Function1<? super String, Unit> function1, String str, boolean z3, Function0<Unit> function0,
            boolean z4, Function0<Unit> function02) {
        this.enabled = z;
        this.closeable = closeable;
        this.handle = handle;
        this.onText = function1;
        this.text = str;
        this.confirm = z3;
        this.onConfirm = function0;
        this.keepOpen = z4;
        this.onCancel = function02;
    }

    @Override
    public final Object invoke() {
        if (this.enabled) {
            SoftwareKeyboardController current = this.closeable;
            if (current != null) {
                current.hide();
            }
            // The keyboard and focus are dropped before onText receives the text, while the
            // confirm branch touches neither.
            this.handle.clearFocus(false);
            this.onText.invoke(this.text);
        } else if (this.confirm) {
            this.onConfirm.invoke();
        } else if (this.keepOpen) {
            // A null closeable is skipped.
            SoftwareKeyboardController current2 = this.closeable;
            if (current2 != null) {
                current2.hide();
            }
            this.handle.clearFocus(false);
            this.onCancel.invoke();
        }
        return Unit.INSTANCE;
    }
}
