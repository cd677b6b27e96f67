/*
 * Three content lambdas share one class. Seven untyped slots get their meaning from the
 * constructor used: kind 0 feeds ComponentsKt.AlertTextDialog, kind 1 calls renderTable on a
 * captured MarkdownRenderers, and kind 2 feeds UpdateDialogKt.updateDialog. Each constructor sets
 * its own kind, so the casts in invoke match what it stored. Every branch sends flags | 1 through
 * p0.d_2.b0 and passes padding last.
 */
package app.ui.screens;

import app.richtext.MarkdownRenderers;
import app.richtext.Table;

import app.update.UpdateDialogKt;

import com.jaltaRix.carter.data.update.UpdateInfo;

import g6.e0_2;

import java.util.List;

public final class UpdateDialogLambda implements v6.e_2 {
    /**
     * Set only by the constructors, which assign 0, 1 or 2.
     */
    public final int kind;
    public final Object version;
    public final Object info;
    public final Object colors;
    public final Object notes;
    public final Object content;
    public final Object onConfirm;
    public final Object onDismiss;
    public final int flags;
    public final int padding;

    /**
     * info, notes and content hold Strings here, and layoutModifier is stored in colors because
     * the kind 0 branch casts colors to b1.q_2.
     */
    public UpdateDialogLambda(String version, b1.q_2 layoutModifier, String info, String notes, String content, v6.a_2 onConfirm, v6.a_2 onDismiss, int i, int i2) {
        this.kind = 0;
        this.version = version;
        this.colors = layoutModifier;
        this.info = info;
        this.notes = notes;
        this.content = content;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.flags = i;
        this.padding = i2;
    }

    /**
     * In this layout version holds the renderer, info the Table and colors the modifier, while
     * content, onConfirm and onDismiss hold non-callback values that the kind 1 branch casts back.
     */
    public UpdateDialogLambda(MarkdownRenderers markdownRenderers, Table table, b1.q_2 layoutModifier, t.m_2 listModel, i1.r0_2 contentHolder, i1.w_2 colorBlack, t.m_2 listModel2, int i, int i2) {
        this.kind = 1;
        this.version = markdownRenderers;
        this.info = table;
        this.colors = layoutModifier;
        this.notes = listModel;
        this.content = contentHolder;
        this.onConfirm = colorBlack;
        this.onDismiss = listModel2;
        this.flags = i;
        this.padding = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        e0_2 unit = e0_2.a;
        // These four slots are read up front because more than one branch uses them; the rest are
        // read inside their own branch.
        Object obj3 = this.colors;
        Object obj4 = this.notes;
        Object obj5 = this.info;
        Object obj6 = this.version;
        switch (this.kind) {
            case 0:
                String str = (String) obj6;
                String str2 = (String) obj5;
                String str3 = (String) obj4;
                v6.a_2 function0 = (v6.a_2) this.onConfirm;
                v6.a_2 function02 = (v6.a_2) this.onDismiss;
                p0.l_2 composer = (p0.l_2) obj;
                ((Number) obj2).intValue();
                // content is cast to String here and passed between notes and the two callbacks.
                ComponentsKt.AlertTextDialog(str, (b1.q_2) obj3, str2, str3, (String) this.content, function0, function02, composer, p0.d_2.b0(this.flags | 1), this.padding);
                return unit;
            // This branch casts the second argument to Integer rather than Number, so a Number of
            // another type would throw here even though kind 0 accepts it. The receiver of
            // renderTable comes from the version slot.
            case 1:
                ((Integer) obj2).intValue();
                ((MarkdownRenderers) obj6).renderTable((Table) obj5, (b1.q_2) obj3, (t.m_2) obj4, (i1.r0_2) this.content, (i1.w_2) this.onConfirm, (t.m_2) this.onDismiss, (p0.l_2) obj, p0.d_2.b0(this.flags | 1), this.padding);
                return unit;
            // Any kind other than 0 or 1 lands here. Only the third constructor sets kind 2, and
            // its slots match these casts: info to UpdateInfo, version to String, notes to List,
            // content to v6.e_2 and colors to v6.c_2.
            default:
                ((Integer) obj2).intValue();
                UpdateDialogKt.updateDialog((UpdateInfo) obj5, (String) obj6, (v6.a_2) this.onConfirm, (v6.a_2) this.onDismiss, (List) obj4, (v6.e_2) this.content, (v6.c_2) obj3, (p0.l_2) obj, p0.d_2.b0(this.flags | 1), this.padding);
                return unit;
        }
    }

    /**
     * info receives the UpdateInfo and version the String, so these slots hold different types
     * than they do in kind 0.
     */
    public UpdateDialogLambda(UpdateInfo updateInfo, String str, v6.a_2 function0, v6.a_2 function02, List list, v6.e_2 function2, v6.c_2 function1, int i, int i2) {
        this.kind = 2;
        this.info = updateInfo;
        this.version = str;
        this.onConfirm = function0;
        this.onDismiss = function02;
        this.notes = list;
        this.content = function2;
        this.colors = function1;
        this.flags = i;
        this.padding = i2;
    }
}
