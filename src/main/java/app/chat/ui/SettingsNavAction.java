/*
 * Click handlers for the settings area, chosen by index. Each handler either pops the back stack,
 * opens a named route with an empty argument map, or, in one case, calls popBackTo. Every path
 * returns Unit.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.navigation.Navigator;

public final class SettingsNavAction implements Function0 {
    public final int index;
    public final Navigator navigator;

    public SettingsNavAction(Navigator appLogger, int i) {
        this.index = i;
        this.navigator = appLogger;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        // Unlike NavRouteAction and ProviderNavAction, which pass h6.t_2.c, this class builds its
        // argument map with MapsKt.emptyMap().
        java.util.Map noArgs = kotlin.collections.MapsKt.emptyMap();
        Unit unit = Unit.INSTANCE;
        Navigator appLogger = this.navigator;
        // Indices that go back: 0, 2, 15, 18, 20 to 27, and the default. Several targets are
        // duplicated: Skills at 1 and 6, Workspace at 7 and 12, Mcp at 8 and 13, McpBuiltIn at 14
        // and 17, and Debug at 9 and 28. Changing one of a pair leaves its twin untouched.
        switch (i) {
            case 0:
                Navigator.goBack(appLogger);
                return unit;
            case 1:
                appLogger.navigate("Skills", noArgs);
                return unit;
            case 2:
                Navigator.goBack(appLogger);
                return unit;
            case 3:
                // Route strings here must match Screen constant names, just as in NavRouteAction.
                appLogger.navigate("UserProfile", noArgs);
                return unit;
            case 4:
                appLogger.navigate("About", noArgs);
                return unit;
            case 5:
                appLogger.navigate("UpdateSettings", noArgs);
                return unit;
            case 6:
                appLogger.navigate("Skills", noArgs);
                return unit;
            case 7:
                appLogger.navigate("Workspace", noArgs);
                return unit;
            case 8:
                appLogger.navigate("Mcp", noArgs);
                return unit;
            case 9:
                appLogger.navigate("Debug", noArgs);
                return unit;
            case 10:
                appLogger.navigate("Acknowledgements", noArgs);
                return unit;
            case 11:
                appLogger.navigate("MorePreferences", noArgs);
                return unit;
            case 12:
                appLogger.navigate("Workspace", noArgs);
                return unit;
            case 13:
                appLogger.navigate("Mcp", noArgs);
                return unit;
            case 14:
                appLogger.navigate("McpBuiltIn", noArgs);
                return unit;
            case 15:
                Navigator.goBack(appLogger);
                return unit;
            case 16:
                appLogger.navigate("McpEdit", noArgs);
                return unit;
            case 17:
                appLogger.navigate("McpBuiltIn", noArgs);
                return unit;
            case 18:
                Navigator.goBack(appLogger);
                return unit;
            case 19:
                // Index 19 is the only case that calls popBackTo; it names Mcp as the target
                // instead of calling navigate or goBack.
                appLogger.popBackTo("Mcp");
                return unit;
            case 20:
                Navigator.goBack(appLogger);
                return unit;
            case 21:
                Navigator.goBack(appLogger);
                return unit;
            case 22:
                Navigator.goBack(appLogger);
                return unit;
            case 23:
                Navigator.goBack(appLogger);
                return unit;
            case 24:
                Navigator.goBack(appLogger);
                return unit;
            case 25:
                Navigator.goBack(appLogger);
                return unit;
            case 26:
                Navigator.goBack(appLogger);
                return unit;
            case 27:
                Navigator.goBack(appLogger);
                return unit;
            case 28:
                appLogger.navigate("Debug", noArgs);
                return unit;
            // Index 29 and any other unmatched index, negative ones included, go back.
            default:
                Navigator.goBack(appLogger);
                return unit;
        }
    }
}
