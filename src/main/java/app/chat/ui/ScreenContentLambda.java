package app.chat.ui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.provider.ui.ProviderScreens;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Two screen shapes share one set of fields. Field types differ by kind: items is an ArrayList or
 * a String, extra is a Set or a Function2, and onExpand is a Function0 or a Function2. The casts
 * in invoke rely on this pairing.
 */
public final class ScreenContentLambda implements Function2 {
    public final int kind;
    public final Serializable items;
    public final String selected;
    public final Object extra;
    public final List list;
    public final String query;
    public final Function1 onSelect;
    public final Function1 onDelete;
    public final Function0 onBack;
    public final Function1 onEdit;
    public final Function2 content;
    public final Function0 onConfirm;
    public final Function onExpand;

    /**
     * The trailing int is not stored, and kind is always 0 here.
     */
    public ScreenContentLambda(ArrayList arrayList, String str, Set set, List list, String str2, Function1 function1, Function1 function12, Function0 function0, Function1 function13, Function2 function2, Function0 function02, Function0 function03, int i) {
        this.kind = 0;
        this.items = arrayList;
        this.selected = str;
        this.extra = set;
        this.list = list;
        this.query = str2;
        this.onSelect = function1;
        this.onDelete = function12;
        this.onBack = function0;
        this.onEdit = function13;
        this.content = function2;
        this.onConfirm = function02;
        this.onExpand = function03;
    }

    /**
     * Kind is always 1 here. Note the remapping: str3 goes into items, function22 into extra, and
     * function23 into onExpand.
     */
    public ScreenContentLambda(List list, String str, String str2, String str3, Function0 function0, Function0 function02, Function1 function1, Function1 function12, Function1 function13, Function2 function2, Function2 function22, Function2 function23, int i) {
        this.kind = 1;
        this.list = list;
        this.selected = str;
        this.query = str2;
        this.items = str3;
        this.onBack = function0;
        this.onConfirm = function02;
        this.onSelect = function1;
        this.onDelete = function12;
        this.onEdit = function13;
        this.content = function2;
        this.extra = function22;
        this.onExpand = function23;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ArrayList arrayList = (ArrayList) this.items;
                Set set = (Set) this.extra;
                Function0 function0 = (Function0) this.onExpand;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // The second invoke argument is ignored. The flag value comes from p0.d_2.b0(1) on
                // every call.
                int b0 = p0.d_2.b0(1);
                ChatDrawerKt.ChatDrawer(arrayList, this.selected, set, this.list, this.query, this.onSelect, this.onDelete, this.onBack, this.onEdit, this.content, this.onConfirm, function0, composer, b0);
                return Unit.INSTANCE;
            default:
                // Kind 1 restarts the provider list (ProviderScreens.providerList).
                String str = (String) this.items;
                Function2 function2 = (Function2) this.extra;
                Function2 function22 = (Function2) this.onExpand;
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                int b02 = p0.d_2.b0(1);
                ProviderScreens.providerList(this.list, this.selected, this.query, str, this.onBack, this.onConfirm, this.onSelect, this.onDelete, this.onEdit, this.content, function2, function22, composer2, b02);
                return Unit.INSTANCE;
        }
    }
}
