/*
 * Click handlers that hand a new ChatRefreshJob, built around the drawer state, to h7.c0_2.x
 * together with the stored coroutine scope. The two indices differ only in the job's last
 * argument: 4 for index 0 and 5 otherwise. A fresh job is created on every invocation.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.material3.DrawerState;

public final class OpenDialogAction implements Function0 {
    public final int index;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final DrawerState navState;

    public OpenDialogAction(kotlinx.coroutines.CoroutineScope coroutineScope, DrawerState state, int i) {
        this.index = i;
        this.scope = coroutineScope;
        this.navState = state;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                h7.c0_2.x(this.scope, null, null, new ChatRefreshJob(this.navState, null, 4), 3);
                return Unit.INSTANCE;
            default:
                h7.c0_2.x(this.scope, null, null, new ChatRefreshJob(this.navState, null, 5), 3);
                return Unit.INSTANCE;
        }
    }
}
