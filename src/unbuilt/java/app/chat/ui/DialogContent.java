package app.chat.ui;

import com.jaltaRix.carter.R;

import app.richtext.RichTextRenderer;
import api.ColorFactory;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.lambda.e2_2;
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
     * The byte parameter only selects this overload. Here the index becomes the kind.
     */
    public DialogContent(boolean z, int i, byte b) {
        this.kind = i;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p0.l_2 composer = (p0.l_2) obj;
        // Kind 0 draws the selected icon, kind 1 the delete icon, and any other kind the task mark
        // driven by enabled.
        switch (this.kind) {
            case 0:
                if ((((Number) obj2).intValue() & 3) == 2) {
                    p0.p_2 composerImpl = (p0.p_2) composer;
                    if (composerImpl.B()) {
                        composerImpl.P();
                        break;
                    }
                }
                if (this.enabled) {
                    p0.p_2 composerImpl2 = (p0.p_2) composer;
                    composerImpl2.V(387877535);
                    e2_2.b(ChatHelpers.selectedIcon(), null, null, 0L, composerImpl2, 48, 12);
                    composerImpl2.p(false);
                    break;
                } else {
                    // When not enabled, this still opens and closes its own group, but draws
                    // nothing.
                    p0.p_2 composerImpl3 = (p0.p_2) composer;
                    composerImpl3.V(-860648329);
                    composerImpl3.p(false);
                    break;
                }
            case 1:
                if ((((Number) obj2).intValue() & 3) == 2) {
                    p0.p_2 composerImpl4 = (p0.p_2) composer;
                    if (composerImpl4.B()) {
                        composerImpl4.P();
                        break;
                    }
                }
                o1.f_2 icon = ColorFactory.deleteIcon();
                // The delete label is read from resources and used as the icon's content
                // description.
                String description = i8.g_2.M(R.string.delete, composer);
                long j;
                if (this.enabled) {
                    p0.p_2 composerImpl5 = (p0.p_2) composer;
                    composerImpl5.V(-1572116892);
                    // Enabled uses the theme's s colour unchanged. Disabled applies 0.38 to that
                    // same colour.
                    j = ((m0.u0_2) composerImpl5.k(m0.w0_2.a)).s;
                    composerImpl5.p(false);
                } else {
                    // Dimmed tint while disabled
                    p0.p_2 composerImpl6 = (p0.p_2) composer;
                    composerImpl6.V(-1572114297);
                    j = i1.w_2.b(0.38F, ((m0.u0_2) composerImpl6.k(m0.w0_2.a)).s);
                    composerImpl6.p(false);
                }
                e2_2.b(icon, description, null, j, composer, 0, 4);
                break;
            default:
                // This kind ignores the second argument and never takes the skip path.
                int b0 = p0.d_2.b0(1);
                RichTextRenderer.renderTaskMark(this.enabled, composer, b0);
                break;
        }
        return Unit.INSTANCE;
    }
}
