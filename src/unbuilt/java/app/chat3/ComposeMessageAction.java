package app.chat3;

import app.chat.tasks.MutableState;
import collections.CollectionUtils;
import collections.EmptyList;
import com.jaltaRix.carter.data.model.ToolInvocation;
import functions.Function0;
import functions.Function2;
import c7.ArrowUpwardIcons;
import lang.Unit;
import snapshot.SnapshotStateSet;
import text.StringUtils;

import java.util.Collection;

/**
 * Click handler that sets a dialog state and gathers the selected titles and an optional detail
 * text into one message string. It then passes that string, together with the tool invocation, to
 * onSend.
 */
public final class ComposeMessageAction implements Function0 {
    public final boolean $isSend;
    public final SnapshotStateSet $titles;
    public final Function2 $onSend;
    public final ToolInvocation $tool;
    public final MutableState $showDialog$delegate;
    public final MutableState $contextTitles$delegate;
    public final MutableState $detail$delegate;
    public final String $titleCol;
    public final String $separator;
    public final String $emptyMsg;
    public final String $contextCol;

    public ComposeMessageAction(boolean $isSend, SnapshotStateSet $titles, Function2 $onSend, ToolInvocation $tool, MutableState $showDialog$delegate, MutableState $contextTitles$delegate, MutableState $detail$delegate, String $titleCol, String $separator, String $emptyMsg, String $contextCol) {
        this.$isSend = $isSend;
        this.$titles = $titles;
        this.$onSend = $onSend;
        this.$tool = $tool;
        this.$showDialog$delegate = $showDialog$delegate;
        this.$contextTitles$delegate = $contextTitles$delegate;
        this.$detail$delegate = $detail$delegate;
        this.$titleCol = $titleCol;
        this.$separator = $separator;
        this.$emptyMsg = $emptyMsg;
        this.$contextCol = $contextCol;
    }

    @Override
    public final Object invoke() {
        // The dialog flag is set first, so it turns on even when onSend is null and nothing is
        // sent.
        this.$showDialog$delegate.setValue(Boolean.TRUE);
        Collection titles;
        // In send mode the titles come from the live selection set. Otherwise they are parsed from
        // the stored context string, and a null string gives an empty list.
        if ($isSend) {
            titles = $titles.getRecord().items;
        } else {
            String contextTitles = (String) this.$contextTitles$delegate.getValue();
            if (contextTitles != null) {
                titles = ArrowUpwardIcons.parseItems(contextTitles);
            } else {
                titles = EmptyList.INSTANCE;
            }
        }
        String trim = StringUtils.trim((String) this.$detail$delegate.getValue()).toString();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.$titleCol);
        // Example: titleCol "T:", titles [a, b], separator "," and detail " x " build "T:a,b"
        // followed by contextCol and "x". With no titles, emptyMsg takes their place.
        stringBuilder.append(!titles.isEmpty() ? CollectionUtils.joinToString(titles, this.$separator, null, null, null, 62) : this.$emptyMsg);
        // A blank detail adds neither contextCol nor any text, so the message ends right after the
        // titles.
        if (!StringUtils.isBlank(trim)) {
            stringBuilder.append(this.$contextCol);
            stringBuilder.append(trim);
        }
        String string = stringBuilder.toString();
        Function2 onSend = this.$onSend;
        if (onSend != null) {
            onSend.invoke($tool, string);
        }
        return Unit.INSTANCE;
    }

}
