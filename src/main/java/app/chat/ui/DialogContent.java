/*
 * Provides small composable slot lambdas selected by kind, each driven by one enabled flag. Kind 0
 * shows a selection icon only when enabled, kind 1 shows a delete icon whose tint dims when
 * disabled, and kind 2 renders a rich-text task mark. The constructor without a byte always yields
 * kind 2; the one with a byte takes the kind from its int argument.
 */
package app.chat.ui;

import com.jaltaRix.carter.R;

import app.richtext.RichTextRenderer;
import api.ColorFactory;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import m0.e2_2;
import util.ChatHelpers;

public final class DialogContent implements Function2 {
    public final int kind;
    public final boolean enabled;

    // Always renders the task mark; the index is ignored
    public DialogContent(boolean z, int i) {
        this.kind = 2;
        this.enabled = z;
    }

    /**
     * The unused byte parameter only gives this constructor a signature distinct from the
     * two-argument one.
     */
    public DialogContent(boolean z, int i, byte b) {
        this.kind = i;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        switch (this.kind) {
            case 0:
                if ((((Number) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.Composer composerImpl = (androidx.compose.runtime.Composer) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        break;
                    }
                }
                if (this.enabled) {
                    androidx.compose.runtime.Composer composerImpl2 = (androidx.compose.runtime.Composer) composer;
                    composerImpl2.startReplaceGroup(387877535);
                    e2_2.b(ChatHelpers.selectedIcon(), null, null, 0L, composerImpl2, 48, 12);
                    composerImpl2.endReplaceGroup();
                    break;
                } else {
                    // The disabled branch still opens and closes an empty group with its own key.
                    // The group structure therefore differs between the two states, and Compose
                    // can replace the icon cleanly when enabled flips.
                    androidx.compose.runtime.Composer composerImpl3 = (androidx.compose.runtime.Composer) composer;
                    composerImpl3.startReplaceGroup(-860648329);
                    composerImpl3.endReplaceGroup();
                    break;
                }
            case 1:
                if ((((Number) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.Composer composerImpl4 = (androidx.compose.runtime.Composer) composer;
                    if (composerImpl4.getSkipping()) {
                        composerImpl4.skipToGroupEnd();
                        break;
                    }
                }
                androidx.compose.ui.graphics.vector.ImageVector icon = ColorFactory.deleteIcon();
                String description = i8.g_2.M(R.string.delete, composer);
                // j holds the tint: the value from m0.U0_2Kt.getS while enabled, or that same
                // color at alpha 0.38 while disabled. Both paths read the color scheme through the
                // composer, so the tint follows the current theme.
                long j;
                if (this.enabled) {
                    androidx.compose.runtime.Composer composerImpl5 = (androidx.compose.runtime.Composer) composer;
                    composerImpl5.startReplaceGroup(-1572116892);
                    j = m0.U0_2Kt.getS((androidx.compose.material3.ColorScheme) composerImpl5.consume(m0.w0_2.a));
                    composerImpl5.endReplaceGroup();
                } else {
                    // Dimmed tint while disabled
                    androidx.compose.runtime.Composer composerImpl6 = (androidx.compose.runtime.Composer) composer;
                    composerImpl6.startReplaceGroup(-1572114297);
                    j = graphics.ColorBlack.withAlpha(0.38F, m0.U0_2Kt.getS((androidx.compose.material3.ColorScheme) composerImpl6.consume(m0.w0_2.a)));
                    composerImpl6.endReplaceGroup();
                }
                e2_2.b(icon, description, null, j, composer, 0, 4);
                break;
            default:
                // Unlike kinds 0 and 1, this branch does no skip check and ignores the
                // changed-flags argument; it passes p0.d_2.b0(1) to renderTaskMark instead.
                int b0 = p0.d_2.b0(1);
                RichTextRenderer.INSTANCE.renderTaskMark(this.enabled, composer, b0);
                break;
        }
        return Unit.INSTANCE;
    }
}
