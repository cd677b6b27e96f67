/*
 * Supplies two composable slot lambdas for an assistant, each taking a Composer and a
 * changed-flags int. Kind 0 hands the assistant's name to d7_2.b. Any other kind draws the leading
 * visual: ComponentsKt.avatar when an avatar path is set, and a text fallback otherwise. Both
 * kinds run Compose's skip check before emitting anything.
 */
package app.chat.ui;

import com.jaltaRix.carter.data.model.Assistant;

import api.ColorFactory;
import app.ui.screens.ComponentsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import m0.d7_2;

public final class AssistantTitle implements Function2 {
    public final int kind;
    public final Assistant assistant;

    public AssistantTitle(Assistant assistant, int i) {
        this.kind = i;
        this.assistant = assistant;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composerImpl;
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // Nothing changed and recomposition may be skipped
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (androidx.compose.runtime.Composer) composer).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    d7_2.b(this.assistant.getName(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                break;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (androidx.compose.runtime.Composer) composer2).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    String str = this.assistant.getAvatarPath();
                    // The avatar branch needs a non-null path that e7.n_2.A0 rejects; a null path
                    // goes straight to the text fallback without calling A0.
                    if (str != null && !e7.n_2.A0(str)) {
                        // Avatar image is set
                        androidx.compose.runtime.Composer composerImpl2 = (androidx.compose.runtime.Composer) composer2;
                        // Each branch sits in its own replace group with a distinct key. When the
                        // path changes between recompositions, Compose then discards the old
                        // branch's slots instead of matching them against the other branch.
                        composerImpl2.startReplaceGroup(-273279991);
                        ComponentsKt.avatar(this.assistant.getDescription(), this.assistant.getAvatarPath(), this.assistant.getName(), 40, composerImpl2, 3072);
                        composerImpl2.endReplaceGroup();
                    } else {
                        // Emoji, or the first letter of the name when there is none
                        androidx.compose.runtime.Composer composerImpl3 = (androidx.compose.runtime.Composer) composer2;
                        composerImpl3.startReplaceGroup(-272884307);
                        String str2 = this.assistant.getDescription();
                        // The description is shown as it is unless A0 flags it; in that case
                        // e7.n_2.b1 is applied to the name with a count of 1.
                        if (e7.n_2.A0(str2)) {
                            str2 = e7.n_2.b1(1, this.assistant.getName());
                        }
                        d7_2.b(str2, null, 0L, ColorFactory.sp(22), null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl3, 3072, 0, 131062);
                        composerImpl3.endReplaceGroup();
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
