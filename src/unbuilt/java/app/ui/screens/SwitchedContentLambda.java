package app.ui.screens;

import app.assistant.editor.LabelComposable;

import g6.e0_2;

/**
 * kind selects one of four near-identical calls to z2_2.i. They differ only in the LabelComposable
 * variant (1, 3, 5, 4) and the constant passed to f_2.b.
 */
public final class SwitchedContentLambda implements v6.e_2 {
    public final int kind;
    public final v6.a_2 onClick;
    public final String text;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        String str = this.text;
        v6.a_2 function0 = this.onClick;
        switch (i) {
            case 0:
                p0.l_2 composer = (p0.l_2) obj;
                // When the low two bits of the second argument equal 2 and B() is true, P() is
                // called and nothing else runs on this invoke.
                if ((((Number) obj2).intValue() & 3) == 2) {
                    p0.p_2 composerImpl = (p0.p_2) composer;
                    if (composerImpl.B()) {
                        composerImpl.P();
                        return e0_2.a;
                    }
                }
                m0.z2_2.i(function0, null, false, null, null, null, x0.f_2.b(-479529824, new LabelComposable(str, 1), composer), composer, 805306368, 510);
                return e0_2.a;
            case 1:
                p0.l_2 composer2 = (p0.l_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    p0.p_2 composerImpl2 = (p0.p_2) composer2;
                    if (composerImpl2.B()) {
                        composerImpl2.P();
                        return e0_2.a;
                    }
                }
                m0.z2_2.i(function0, null, false, null, null, null, x0.f_2.b(-118297136, new LabelComposable(str, 3), composer2), composer2, 805306368, 510);
                return e0_2.a;
            case 2:
                p0.l_2 composer3 = (p0.l_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    p0.p_2 composerImpl3 = (p0.p_2) composer3;
                    if (composerImpl3.B()) {
                        composerImpl3.P();
                        return e0_2.a;
                    }
                }
                // Kinds 2 and 3 accept a null text or onClick and skip the call. Each branch opens
                // with its own V value and closes with p(false), so the pair stays matched either
                // way. Kinds 0 and 1 have no null check.
                if (str == null || function0 == null) {
                    p0.p_2 composerImpl4 = (p0.p_2) composer3;
                    composerImpl4.V(222422065);
                    composerImpl4.p(false);
                } else {
                    p0.p_2 composerImpl5 = (p0.p_2) composer3;
                    composerImpl5.V(222340380);
                    m0.z2_2.i(function0, null, false, null, null, null, x0.f_2.b(-46714007, new LabelComposable(str, 5), composerImpl5), composerImpl5, 805306368, 510);
                    composerImpl5.p(false);
                }
                return e0_2.a;
            default:
                p0.l_2 composer4 = (p0.l_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    p0.p_2 composerImpl6 = (p0.p_2) composer4;
                    if (composerImpl6.B()) {
                        composerImpl6.P();
                        return e0_2.a;
                    }
                }
                if (str == null || function0 == null) {
                    p0.p_2 composerImpl7 = (p0.p_2) composer4;
                    composerImpl7.V(828196847);
                    composerImpl7.p(false);
                } else {
                    p0.p_2 composerImpl8 = (p0.p_2) composer4;
                    composerImpl8.V(828115162);
                    m0.z2_2.i(function0, null, false, null, null, null, x0.f_2.b(480680043, new LabelComposable(str, 4), composerImpl8), composerImpl8, 805306368, 510);
                    composerImpl8.p(false);
                }
                return e0_2.a;
        }
    }

    /**
     * The two constructors differ only in parameter order and set the same fields, so callers may
     * use either order.
     */
    public SwitchedContentLambda(v6.a_2 function0, String str, int i) {
        this.kind = i;
        this.text = str;
        this.onClick = function0;
    }

    public SwitchedContentLambda(String str, v6.a_2 function0, int i) {
        this.kind = i;
        this.onClick = function0;
        this.text = str;
    }
}
