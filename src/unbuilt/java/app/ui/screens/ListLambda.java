/*
 * One class serving four composable bodies chosen by kind. It has two untyped slots whose real
 * types depend on kind: a v6.f_2 whose result is cast to String plus its argument, a Table and
 * InlinePalette, a List and b1.q_2, or a String and v6.a_2. invoke casts both slots to what its
 * branch expects and passes flags along with the first argument.
 */
package app.ui.screens;

import app.richtext.InlinePalette;
import app.richtext.MarkdownComposablesKt;
import app.richtext.RichTextDefaults;
import app.richtext.Table;

import app.ui.dialogs.DialogScreens;

import g6.e0_2;

import java.util.List;

public final class ListLambda implements v6.e_2 {
    public final int kind;
    public final Object items;
    public final Object style;
    public final int flags;

    /**
     * The ints arrive as flags first and kind second, the reverse of field order.
     */
    public ListLambda(int i, int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.items = obj;
        this.style = obj2;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p0.l_2 composer = (p0.l_2) obj;
        int changed = ((Number) obj2).intValue();
        e0_2 unit = e0_2.a;
        int i = this.flags;
        Object obj3 = this.style;
        Object obj4 = this.items;
        switch (this.kind) {
            case 0:
                // Only kind 0 looks at the low bits of the second argument. When they equal 2 and
                // B() is true, it calls P() and returns without drawing; the other kinds always
                // call through.
                if ((changed & 3) == 2) {
                    p0.p_2 composerImpl = (p0.p_2) composer;
                    if (composerImpl.B()) {
                        composerImpl.P();
                        return unit;
                    }
                }
                v6.f_2 function3 = (v6.f_2) obj4;
                // (flags >> 3) & 8 keeps a single bit of flags: flags 64 gives 8, and flags 32 or
                // 8 gives 0. The result becomes function3's third argument.
                int i2 = (i >> 3) & 8;
                // The String returned by function3 for style is the first argument to m0.d7_2.b.
                m0.d7_2.b((String) function3.invoke(obj3, composer, Integer.valueOf(i2)), null, 0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 0, 3120, 120830);
                return unit;
            case 1:
                MarkdownComposablesKt.MarkdownTable((Table) obj4, (InlinePalette) obj3, composer, p0.d_2.b0(i | 1));
                return unit;
            case 2:
                // Unlike the other branches, this one sends the constant 1 through p0.d_2.b0 and
                // passes flags afterwards unchanged.
                RichTextDefaults.RenderContent((List) obj4, (b1.q_2) obj3, composer, p0.d_2.b0(1), i);
                return unit;
            default:
                DialogScreens.showScreen((String) obj4, (v6.a_2) obj3, composer, p0.d_2.b0(i | 1));
                return unit;
        }
    }

    /**
     * Sets kind 2 directly so the casts in that branch match. The int i is not stored, and i2
     * becomes flags.
     */
    public ListLambda(List list, b1.q_2 layoutModifier, int i, int i2) {
        this.kind = 2;
        this.items = list;
        this.style = layoutModifier;
        this.flags = i2;
    }
}
