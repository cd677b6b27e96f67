/*
 * Click handlers for provider screens that set a shared MutableState to null and then navigate.
 * Index 0 goes back, index 1 opens Providers, and any other index opens ProviderEdit.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.navigation.Navigator;

public final class ProviderNavAction implements Function0 {
    public final int index;
    public final Navigator navigator;
    public final androidx.compose.runtime.MutableState valueState;

    public ProviderNavAction(Navigator appLogger, androidx.compose.runtime.MutableState mutableState, int i) {
        this.index = i;
        this.navigator = appLogger;
        this.valueState = mutableState;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        java.util.Map noArgs = h6.t_2.c;
        Unit unit = Unit.INSTANCE;
        androidx.compose.runtime.MutableState mutableState = this.valueState;
        Navigator appLogger = this.navigator;
        // In every case the state is reset before the navigator is called, so the null is already
        // in place when navigation runs.
        switch (i) {
            case 0:
                mutableState.setValue(null);
                Navigator.goBack(appLogger);
                return unit;
            case 1:
                mutableState.setValue(null);
                appLogger.navigate("Providers", noArgs);
                return unit;
            default:
                mutableState.setValue(null);
                appLogger.navigate("ProviderEdit", noArgs);
                return unit;
        }
    }
}
