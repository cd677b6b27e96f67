/*
 * Captures every argument of one ActionRunner.renderScreen call, plus three change-flag words, and
 * replays that call when invoked with a Composer. All fields are final and set once in the
 * constructor, so repeated calls pass identical references. The Integer argument is unboxed and
 * discarded, and a null there throws NullPointerException. Within this class only invoke reads the
 * fields, and it forwards them in constructor order.
 */
package app.action2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;
import java.util.Set;

public final class ScreenContent implements Function2 {
    public final String $title;
    public final Function1 $onTitleChange;
    public final List $items;
    public final Function1 $onItemClick;
    public final Function0 $onAdd;
    public final List $options;
    public final Set $selected;
    public final Function2 $content;
    public final Function0 $onClear;
    public final List $tags;
    public final String $subtitle;
    public final Function1 $onTagClick;
    /**
     * Declared as Object even though the constructor accepts only a List. Invoke casts it back to
     * List before forwarding it.
     */
    public final Object $entries;
    public final Set $selectedTags;
    public final Function2 $footer;
    public final Function0 $onBack;
    public final Function0 $onSettings;
    public final Function0 $onShare;
    public final Function0 $onExport;
    public final Function0 $onImport;
    public final Function0 $onDelete;
    public final Function0 $onRefresh;
    public final boolean $enabled;
    public final boolean $active;
    public final boolean $expanded;
    public final Function0 $onExpand;
    public final boolean $loading;
    public final Function0 $onRetry;
    public final Function2 $header;
    public final Function0 $onDismiss;
    public final int $count;
    public final boolean $visible;
    public final Function1 $onSelect;
    public final Function0 $onConfirm;
    /**
     * The three flag words are kept separately, and each goes through updateChangedFlags. Only the
     * first word has bit 0 set beforehand.
     */
    public final int $changedFlags;
    public final int $changedFlagsMid;
    public final int $changedFlagsHigh;

    /**
     * Stores each reference as given, with no null checks or copies. Later changes to the passed
     * lists or sets therefore show up in the replayed call.
     */
    public ScreenContent(String title, Function1 onTitleChange, List items,
            Function1 onItemClick, Function0 onAdd, List options,
            Set selected, Function2 content, Function0 onClear,
            List tags, String subtitle, Function1 onTagClick, List entries,
            Set selectedTags, Function2 footer, Function0 onBack,
            Function0 onSettings, Function0 onShare, Function0 onExport,
            Function0 onImport, Function0 onDelete, Function0 onRefresh,
            boolean enabled, boolean active, boolean expanded, Function0 onExpand, boolean loading,
            Function0 onRetry, Function2 header, Function0 onDismiss,
            int count, boolean visible, Function1 onSelect, Function0 onConfirm,
            int changedFlags, int changedFlagsMid, int changedFlagsHigh) {
        this.$title = title;
        this.$onTitleChange = onTitleChange;
        this.$items = items;
        this.$onItemClick = onItemClick;
        this.$onAdd = onAdd;
        this.$options = options;
        this.$selected = selected;
        this.$content = content;
        this.$onClear = onClear;
        this.$tags = tags;
        this.$subtitle = subtitle;
        this.$onTagClick = onTagClick;
        this.$entries = entries;
        this.$selectedTags = selectedTags;
        this.$footer = footer;
        this.$onBack = onBack;
        this.$onSettings = onSettings;
        this.$onShare = onShare;
        this.$onExport = onExport;
        this.$onImport = onImport;
        this.$onDelete = onDelete;
        this.$onRefresh = onRefresh;
        this.$enabled = enabled;
        this.$active = active;
        this.$expanded = expanded;
        this.$onExpand = onExpand;
        this.$loading = loading;
        this.$onRetry = onRetry;
        this.$header = header;
        this.$onDismiss = onDismiss;
        this.$count = count;
        this.$visible = visible;
        this.$onSelect = onSelect;
        this.$onConfirm = onConfirm;
        this.$changedFlags = changedFlags;
        this.$changedFlagsMid = changedFlagsMid;
        this.$changedFlagsHigh = changedFlagsHigh;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Forces bit 0 of the first word only, so a stored $changedFlags of 4 becomes 5.
        // $changedFlagsMid and $changedFlagsHigh go to updateChangedFlags as stored.
        int i = this.$changedFlags | 1;
        int i2 = RecomposeScopeImplKt.updateChangedFlags(i);
        int i3 = RecomposeScopeImplKt.updateChangedFlags(this.$changedFlagsMid);
        int i4 = RecomposeScopeImplKt.updateChangedFlags(this.$changedFlagsHigh);
        // The argument order must match renderScreen's parameter order exactly. Many neighbouring
        // parameters share a type such as Function0, so a swap would still compile but wire the
        // wrong callback.
        ActionRunner.renderScreen(this.$title, this.$onTitleChange, this.$items, this.$onItemClick,
                this.$onAdd, this.$options, this.$selected, this.$content, this.$onClear, this.$tags,
                this.$subtitle, this.$onTagClick, (List) this.$entries, this.$selectedTags, this.$footer,
                this.$onBack, this.$onSettings, this.$onShare, this.$onExport, this.$onImport,
                this.$onDelete, this.$onRefresh, this.$enabled, this.$active, this.$expanded,
                this.$onExpand, this.$loading, this.$onRetry, this.$header, this.$onDismiss,
                this.$count, this.$visible, this.$onSelect, this.$onConfirm, $composer,
                i2, i3, i4);
        // Always returns Unit, whatever renderScreen does.
        return Unit.INSTANCE;
    }
}
