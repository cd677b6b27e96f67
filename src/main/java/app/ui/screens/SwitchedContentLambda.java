/*
 * A Compose content lambda with four variants chosen by kind. Each variant passes onClick and
 * content built from a LabelComposable of the captured text to app.lambda.z2_2.i. Every variant
 * first checks whether the composer can skip and returns early if so. Kinds 0 and 1 always make
 * the call. Kind 2 and other kinds wrap it in a replace group and leave that group empty when text
 * or onClick is null.
 */
package app.ui.screens;

import app.assistant.editor.LabelComposable;

import g6.e0_2;

public final class SwitchedContentLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Selects the branch and the LabelComposable variant: kind 0 uses 1, kind 1 uses 3, kind 2
     * uses 5, and any other kind uses 4.
     */
    public final int kind;
    public final kotlin.jvm.functions.Function0 onClick;
    public final String text;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        String str = this.text;
        kotlin.jvm.functions.Function0 function0 = this.onClick;
        switch (i) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // Only the low two bits of the second argument are tested. A value such as 6 gives
                // 6 & 3 == 2 and allows skipping, while 0, 1 or 3 always fall through. Even when
                // the bits equal 2, content is emitted unless getSkipping() returns true.
                if ((((Number) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.Composer composerImpl = (androidx.compose.runtime.Composer) composer;
                    if (composerImpl.getSkipping()) {
                        // skipToGroupEnd moves the composer past this group's content before the
                        // early return, so the body is not run again.
                        composerImpl.skipToGroupEnd();
                        return e0_2.a;
                    }
                }
                // The call is made even when str or function0 is null; str is handed to
                // LabelComposable as it is.
                app.lambda.z2_2.i(function0, null, false, null, null, null, x0.f_2.b(-479529824, new LabelComposable(1, str), composer), composer, 805306368, 510);
                return e0_2.a;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.Composer composerImpl2 = (androidx.compose.runtime.Composer) composer2;
                    if (composerImpl2.getSkipping()) {
                        composerImpl2.skipToGroupEnd();
                        return e0_2.a;
                    }
                }
                // Same as kind 0 except for the key given to x0.f_2.b and LabelComposable variant
                // 3.
                app.lambda.z2_2.i(function0, null, false, null, null, null, x0.f_2.b(-118297136, new LabelComposable(3, str), composer2), composer2, 805306368, 510);
                return e0_2.a;
            case 2:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.Composer composerImpl3 = (androidx.compose.runtime.Composer) composer3;
                    if (composerImpl3.getSkipping()) {
                        composerImpl3.skipToGroupEnd();
                        return e0_2.a;
                    }
                }
                // A null text or onClick emits nothing, but it still opens and closes a group
                // whose key differs from the filled branch. The composer therefore sees the empty
                // and filled forms as different groups.
                if (str == null || function0 == null) {
                    androidx.compose.runtime.Composer composerImpl4 = (androidx.compose.runtime.Composer) composer3;
                    composerImpl4.startReplaceGroup(222422065);
                    composerImpl4.endReplaceGroup();
                } else {
                    androidx.compose.runtime.Composer composerImpl5 = (androidx.compose.runtime.Composer) composer3;
                    // startReplaceGroup and endReplaceGroup must stay paired around the call, or
                    // the composer's group structure is left unbalanced.
                    composerImpl5.startReplaceGroup(222340380);
                    app.lambda.z2_2.i(function0, null, false, null, null, null, x0.f_2.b(-46714007, new LabelComposable(5, str), composerImpl5), composerImpl5, 805306368, 510);
                    composerImpl5.endReplaceGroup();
                }
                return e0_2.a;
            default:
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.Composer composerImpl6 = (androidx.compose.runtime.Composer) composer4;
                    if (composerImpl6.getSkipping()) {
                        composerImpl6.skipToGroupEnd();
                        return e0_2.a;
                    }
                }
                // Mirrors kind 2 with its own pair of group keys and LabelComposable variant 4.
                if (str == null || function0 == null) {
                    androidx.compose.runtime.Composer composerImpl7 = (androidx.compose.runtime.Composer) composer4;
                    composerImpl7.startReplaceGroup(828196847);
                    composerImpl7.endReplaceGroup();
                } else {
                    androidx.compose.runtime.Composer composerImpl8 = (androidx.compose.runtime.Composer) composer4;
                    composerImpl8.startReplaceGroup(828115162);
                    app.lambda.z2_2.i(function0, null, false, null, null, null, x0.f_2.b(480680043, new LabelComposable(4, str), composerImpl8), composerImpl8, 805306368, 510);
                    composerImpl8.endReplaceGroup();
                }
                return e0_2.a;
        }
    }

    /**
     * Both constructors store the same three fields with the parameters swapped, so callers can
     * pass onClick and text in either order.
     */
    public SwitchedContentLambda(kotlin.jvm.functions.Function0 function0, String str, int i) {
        this.kind = i;
        this.text = str;
        this.onClick = function0;
    }

    public SwitchedContentLambda(String str, kotlin.jvm.functions.Function0 function0, int i) {
        this.kind = i;
        this.onClick = function0;
        this.text = str;
    }
}
