/*
 * Decides what one dismiss or submit gesture does by checking three flags in order. If $active is
 * set, it sends $text through $onText and writes false to $visible. Otherwise, if $enabled is set,
 * it only calls $onConfirm and leaves $visible alone. Otherwise, if $keepOpen is set, it hides the
 * keyboard, clears focus, calls $onCancel and writes false to $visible. When all three flags are
 * false, nothing happens and Unit is still returned.
 */
package app.action2;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.ui.focus.FocusManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DismissAction implements Function0 {
    public final boolean $active;
    public final Function1 $onText;
    public final String $text;
    public final boolean $enabled;
    public final Function0 $onConfirm;
    public final boolean $keepOpen;
    public final SoftwareKeyboardController $closeable;
    public final FocusManager $handle;
    public final Function0 $onCancel;
    public final MutableState $visible;

    public DismissAction(boolean z, Function1 function1, String str,
            boolean z2, Function0 function0, boolean z3, SoftwareKeyboardController closeable,
            FocusManager handle, Function0 function02,
            MutableState state) {
        this.$active = z;
        this.$onText = function1;
        this.$text = str;
        this.$enabled = z2;
        this.$onConfirm = function0;
        this.$keepOpen = z3;
        this.$closeable = closeable;
        this.$handle = handle;
        this.$onCancel = function02;
        this.$visible = state;
    }

    @Override
    public final Object invoke() {
        if (this.$active) {
            this.$onText.invoke(this.$text);
            // This runs after $onText, so the text has been handed over before the shared state
            // changes.
            this.$visible.setValue(false);
        } else if (this.$enabled) {
            this.$onConfirm.invoke();
        } else if (this.$keepOpen) {
            // The closeable is optional; a null one is skipped.
            SoftwareKeyboardController it = this.$closeable;
            if (it != null) {
                it.hide();
            }
            this.$handle.clearFocus(false);
            this.$onCancel.invoke();
            this.$visible.setValue(false);
        }
        return Unit.INSTANCE;
    }
}
