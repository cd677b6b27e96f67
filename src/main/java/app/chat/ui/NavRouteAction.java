/*
 * Click handlers that either pop the navigator's back stack or open a named route, chosen by
 * index. Each named route is passed the same map, h6.t_2.c, and every path returns Unit.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.navigation.Navigator;

public final class NavRouteAction implements Function0 {
    public final int index;
    public final Navigator navigator;

    public NavRouteAction(Navigator appLogger, int i) {
        this.index = i;
        this.navigator = appLogger;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        java.util.Map noArgs = h6.t_2.c;
        Unit unit = Unit.INSTANCE;
        Navigator appLogger = this.navigator;
        // Indices 0 to 3, 6 to 8 and 13 all go back. Index 4 opens DialogTest, 5 ThemeColors, 9
        // Providers, 10 Skills, 11 Mcp and 12 Workspace. The route strings match Screen constant
        // names, so renaming a constant means updating these literals.
        switch (i) {
            case 0:
                Navigator.goBack(appLogger);
                return unit;
            case 1:
                Navigator.goBack(appLogger);
                return unit;
            case 2:
                Navigator.goBack(appLogger);
                return unit;
            case 3:
                Navigator.goBack(appLogger);
                return unit;
            case 4:
                appLogger.navigate("DialogTest", noArgs);
                return unit;
            case 5:
                appLogger.navigate("ThemeColors", noArgs);
                return unit;
            case 6:
                Navigator.goBack(appLogger);
                return unit;
            case 7:
                Navigator.goBack(appLogger);
                return unit;
            case 8:
                Navigator.goBack(appLogger);
                return unit;
            case 9:
                appLogger.navigate("Providers", noArgs);
                return unit;
            case 10:
                appLogger.navigate("Skills", noArgs);
                return unit;
            case 11:
                appLogger.navigate("Mcp", noArgs);
                return unit;
            case 12:
                appLogger.navigate("Workspace", noArgs);
                return unit;
            case 13:
                Navigator.goBack(appLogger);
                return unit;
            // Index 14, and any index above it or below 0, opens Assistants.
            default:
                appLogger.navigate("Assistants", noArgs);
                return unit;
        }
    }
}
