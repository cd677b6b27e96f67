package app.action2;

import app.skill.a3_2;
import app.skill.z1_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Both kinds run the same steps, so $kind has no effect on behaviour.
 */
public final class CloseAction implements Function0 {
    public final a3_2 closeable;
    public final int $kind;
    public final g1.g_2 handle;
    public final Function0 onDone;

    public CloseAction(a3_2 closeable, g1.g_2 handle, Function0<Unit> function0,
            int i) {
        this.$kind = i;
        this.closeable = closeable;
        this.handle = handle;
        this.onDone = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.$kind) {
            case 0:
                // A null closeable is skipped. The handle step and onDone still run every time.
                a3_2 current = this.closeable;
                if (current != null) {
                    ((z1_2) current).a();
                }
                g1.g_2.a(this.handle);
                this.onDone.invoke();
                break;
            default:
                a3_2 current2 = this.closeable;
                if (current2 != null) {
                    ((z1_2) current2).a();
                }
                g1.g_2.a(this.handle);
                this.onDone.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
