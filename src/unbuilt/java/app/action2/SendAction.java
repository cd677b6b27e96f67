package app.action2;

import app.skill.a3_2;
import app.skill.z1_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The order of precedence is enabled, then confirm, then keepOpen. Unlike DismissAction, this
 * never changes visibility.
 */
public final class SendAction implements Function0 {
    public final a3_2 closeable;
    public final boolean enabled;
    public final g1.g_2 handle;
    public final boolean keepOpen;
    public final Function0 onCancel;
    public final Function0 onConfirm;
    public final Function1 onText;
    public final String text;
    public final boolean confirm;

    public SendAction(boolean z, a3_2 closeable, g1.g_2 handle,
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
        // The closeable and handle are released before the text is handed on. This differs from
        // DismissAction, which reports the text without releasing anything.
        if (this.enabled) {
            a3_2 current = this.closeable;
            if (current != null) {
                ((z1_2) current).a();
            }
            g1.g_2.a(this.handle);
            this.onText.invoke(this.text);
        } else if (this.confirm) {
            this.onConfirm.invoke();
        } else if (this.keepOpen) {
            // A non-null closeable must be a z1_2, or the cast throws ClassCastException.
            a3_2 current2 = this.closeable;
            if (current2 != null) {
                ((z1_2) current2).a();
            }
            g1.g_2.a(this.handle);
            this.onCancel.invoke();
        }
        return Unit.INSTANCE;
    }
}
