/*
 * Re-runs one of two composables with captured arguments when called with a Composer. Variant 0
 * calls ActionRunner.runAction with an n1.b_2, a String, $onDone and two flags. Variant 1 calls
 * WorkspaceScreens.keyBar with two flags and three callbacks. The fields are shared between
 * variants, so $outcome and $key change type with $variant, and invoke casts them back.
 */
package app.action2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.workspace.WorkspaceScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DispatchAction implements Function2 {
    public final int $variant;
    public final boolean $enabled;
    /**
     * $kind is the second boolean flag for both variants, not a selector; $variant is what picks
     * the branch.
     */
    public final boolean $kind;
    public final Object $key;
    public final Function0 $onDone;
    public final Object $outcome;

    public DispatchAction(n1.b_2 source, String str,
            Function0 function0, boolean z, boolean z2, int i) {
        this.$variant = 0;
        this.$outcome = source;
        this.$key = str;
        this.$onDone = function0;
        this.$enabled = z;
        this.$kind = z2;
    }

    public DispatchAction(boolean z, boolean z2, Function0 function0,
            Function0 function02, Function1 function1, int i) {
        this.$variant = 1;
        this.$enabled = z;
        this.$kind = z2;
        this.$onDone = function0;
        this.$outcome = function02;
        this.$key = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$variant) {
            case 0:
                Composer $composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The changed flags are rebuilt from the constant 1 on every call, and the Integer
                // argument is unboxed and ignored.
                int i = RecomposeScopeImplKt.updateChangedFlags(1);
                ActionRunner.runAction((n1.b_2) this.$outcome,
                        (java.lang.String) this.$key, this.$onDone,
                        this.$enabled, this.$kind, $composer, i);
                break;
            default:
                Composer $composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i2 = RecomposeScopeImplKt.updateChangedFlags(1);
                WorkspaceScreens.keyBar(this.$enabled,
                        this.$kind, this.$onDone,
                        (Function0) this.$outcome, (Function1) this.$key, $composer2,
                        i2);
                break;
        }
        return Unit.INSTANCE;
    }
}
