/*
 * Wraps one of two composable calls as a function of a Composer and an Integer. The ImageVector
 * constructor sets $kind to 0, and invoke then calls ActionRunner.runIconAction. The String
 * constructor sets $kind to 1, and invoke then calls ProviderScreensKt.SecretField. Both
 * constructors fill the same fields, so invoke casts them back according to $kind. The Integer
 * argument is unboxed and ignored, and a null there throws.
 */
package app.action2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import app.provider.ui.ProviderScreensKt;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LabelDispatchAction implements Function2 {
    public final String $checked;
    /**
     * Typed Object because it holds an ImageVector for kind 0 and a String for kind 1. Only the
     * constructor that matches $kind fills it, so the cast in invoke lines up.
     */
    public final Object $key;
    public final int $kind;
    public final boolean $pinned;
    public final int $value;
    public final int $visible;
    public final boolean $enabled;
    public final Function $action;

    public LabelDispatchAction(String str, String str2, boolean z,
            Function1 function1, boolean z2, int i, int i2) {
        this.$kind = 1;
        this.$checked = str;
        this.$key = str2;
        this.$enabled = z;
        this.$action = function1;
        this.$pinned = z2;
        this.$visible = i;
        this.$value = i2;
    }

    public LabelDispatchAction(ImageVector icon, String str,
            Function0 function0, boolean z, boolean z2, int i, int i2) {
        this.$kind = 0;
        this.$key = icon;
        this.$checked = str;
        this.$action = function0;
        this.$enabled = z;
        this.$pinned = z2;
        this.$visible = i;
        this.$value = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$kind) {
            case 0:
                Composer $composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Bit 0 is forced on before the flags are adjusted, so a stored $visible of 6
                // becomes 7. $value is passed through untouched as the last argument.
                int i = this.$visible | 1;
                int i2 = RecomposeScopeImplKt.updateChangedFlags(i);
                ActionRunner.runIconAction((ImageVector) this.$key,
                        this.$checked, (Function0) this.$action, this.$enabled,
                        this.$pinned, $composer, i2,
                        this.$value);
                break;
            default:
                Composer $composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i3 = this.$visible | 1;
                int i4 = RecomposeScopeImplKt.updateChangedFlags(i3);
                ProviderScreensKt.SecretField(this.$checked,
                        (java.lang.String) this.$key, this.$enabled, (Function1) this.$action,
                        this.$pinned, $composer2, i4,
                        this.$value);
                break;
        }
        return Unit.INSTANCE;
    }
}
