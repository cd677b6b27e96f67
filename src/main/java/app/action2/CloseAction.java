/*
 * Builds a no-argument callback that hides the soft keyboard when one is present, clears focus,
 * then runs onDone and returns Unit. Both switch branches do the same steps, so $kind does not
 * change the outcome.
 */
package app.action2;

import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.ui.focus.FocusManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CloseAction implements Function0 {
    public final SoftwareKeyboardController closeable;
    public final int $kind;
    public final FocusManager handle;
    public final Function0 onDone;

    public CloseAction(SoftwareKeyboardController closeable, FocusManager handle, Function0<Unit> function0,
            int i) {
        this.$kind = i;
        this.closeable = closeable;
        this.handle = handle;
        this.onDone = function0;
    }

    @Override
    public final Object invoke() {
        // Any $kind value, not only 0, ends in the same three steps.
        switch (this.$kind) {
            case 0:
                SoftwareKeyboardController current = this.closeable;
                if (current != null) {
                    current.hide();
                }
                // The keyboard is hidden and focus is cleared before onDone runs, so onDone always
                // runs after both have happened.
                this.handle.clearFocus(false);
                this.onDone.invoke();
                break;
            default:
                SoftwareKeyboardController current2 = this.closeable;
                if (current2 != null) {
                    current2.hide();
                }
                this.handle.clearFocus(false);
                this.onDone.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
