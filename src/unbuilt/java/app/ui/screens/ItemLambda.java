/*
 * A content lambda with two targets chosen by kind. Kind 0 casts item to String and calls
 * ComponentsKt.ToggleLabel, and any other kind casts it to ItemModel and calls ItemRowsKt.consume.
 * Both receive selected, action, the first invoke argument and the same converted flags.
 */
package app.ui.screens;

import app.items.ItemModel;
import app.items.ui.ItemRowsKt;

import g6.e0_2;

public final class ItemLambda implements v6.e_2 {
    public final int kind;
    public final Object item; // String or ItemModel depending on kind
    public final boolean selected;
    public final v6.a_2 action;
    public final int flags;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p0.l_2 composer = (p0.l_2) obj;
        ((Number) obj2).intValue();
        // Computed once before the switch because both branches use the same value; for example,
        // flags 4 becomes p0.d_2.b0(5).
        int updateChangedFlags = p0.d_2.b0(this.flags | 1);
        int i = this.kind;
        Object obj3 = this.item;
        switch (i) {
            case 0:
                ComponentsKt.ToggleLabel((String) obj3, this.selected, this.action, composer, updateChangedFlags);
                break;
            default:
                ItemRowsKt.consume((ItemModel) obj3, this.selected, this.action, composer, updateChangedFlags);
                break;
        }
        return e0_2.a;
    }

    /**
     * Parameter order differs from field order, with kind last. item must hold the type its kind
     * casts to, or invoke throws ClassCastException.
     */
    public ItemLambda(Object obj, boolean z, v6.a_2 item, int flags, int kind) {
        this.kind = kind;
        this.item = obj;
        this.selected = z;
        this.action = item;
        this.flags = flags;
    }
}
