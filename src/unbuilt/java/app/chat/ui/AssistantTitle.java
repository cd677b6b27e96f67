package app.chat.ui;

import com.jaltaRix.carter.data.model.Assistant;

import api.ColorFactory;
import app.ui.screens.ComponentsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.lambda.d7_2;

/**
 * Kind 0 draws the assistant's name as text. Any other kind draws its avatar, falling back to
 * emoji or initial.
 */
public final class AssistantTitle implements Function2 {
    public final int kind;
    public final Assistant assistant;

    public AssistantTitle(Assistant assistant, int i) {
        this.kind = i;
        this.assistant = assistant;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p0.p_2 composerImpl;
        switch (this.kind) {
            case 0:
                p0.l_2 composer = (p0.l_2) obj;
                // Nothing changed and recomposition may be skipped
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (p0.p_2) composer).B()) {
                    composerImpl.P();
                } else {
                    d7_2.b(this.assistant.name, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                break;
            default:
                p0.l_2 composer2 = (p0.l_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (p0.p_2) composer2).B()) {
                    composerImpl.P();
                } else {
                    String str = this.assistant.avatarUri;
                    // A null avatarUri always takes the emoji branch.
                    if (str != null && !e7.n_2.A0(str)) {
                        // Avatar image is set
                        p0.p_2 composerImpl2 = (p0.p_2) composer2;
                        // Each branch opens with its own constant and ends with p(false). Keep the
                        // two calls paired inside the same branch.
                        composerImpl2.V(-273279991);
                        // The avatar is drawn at size 40, and it receives the emoji and name as
                        // well as the URI.
                        ComponentsKt.avatar(this.assistant.emoji, this.assistant.avatarUri, this.assistant.name, 40, composerImpl2, 3072);
                        composerImpl2.p(false);
                    } else {
                        // Emoji, or the first letter of the name when there is none
                        p0.p_2 composerImpl3 = (p0.p_2) composer2;
                        composerImpl3.V(-272884307);
                        String str2 = this.assistant.emoji;
                        if (e7.n_2.A0(str2)) {
                            str2 = e7.n_2.b1(1, this.assistant.name);
                        }
                        // The fallback glyph is drawn at 22 sp.
                        d7_2.b(str2, null, 0L, ColorFactory.sp(22), null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl3, 3072, 0, 131062);
                        composerImpl3.p(false);
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
