/*
 * Defers a call to ChatOps.MessageRow as a Kotlin two-argument function taking a Composer. The
 * constructor captures a message, avatar info, a name, two flags, seven callbacks and two ints.
 * invoke forwards these in order and passes $p with its lowest bit set, and $n as is, through
 * p0.d_2.b0 into the two trailing ints.
 */
package app.chat3;

import androidx.compose.runtime.Composer;
import com.jaltaRix.carter.data.avatar.AvatarInfo;
import com.jaltaRix.carter.data.model.Message;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final
class MessageRowLambda implements Function2
{
    public final int $leave; // Represents the 'int i' parameter
    public final Message $message;
    public final AvatarInfo $avatar;
    public final String $name;
    public final boolean $expanded;
    public final boolean $selected;
    public final Function0 $onEdit;
    public final Function0 $onDelete;
    public final Function0 $onCopy;
    public final Function0 $onShare;
    public final Function2 $onSelect;
    public final Function1 $onKick;
    public final Function2 $onCreate;
    public final int $p;
    public final int $n;

    /**
     * Parameter s is stored as $selected and s2 as $onCreate, so parameter and field names differ
     * here.
     */
    public MessageRowLambda(
            Message message,
            AvatarInfo avatar,
            String name,
            boolean expanded,
            boolean s,
            Function0 onEdit,
            Function0 onDelete,
            Function0 onCopy,
            Function0 onShare,
            Function2 onSelect,
            Function1 onKick,
            Function2 s2,
            int p,
            int n,
            int i)
    {
        this.$leave = i;
        this.$message = message;
        this.$avatar = avatar;
        this.$name = name;
        this.$expanded = expanded;
        this.$selected = s;
        this.$onEdit = onEdit;
        this.$onDelete = onDelete;
        this.$onCopy = onCopy;
        this.$onShare = onShare;
        this.$onSelect = onSelect;
        this.$onKick = onKick;
        this.$onCreate = s2;
        this.$p = p;
        this.$n = n;
    }

    @Override
    public final Object invoke(Object token, Object p)
    {
        // Both branches make the same call with the same values, so $leave does not change the
        // result; only the default branch unboxes the second argument.
        switch ($leave)
        {
        case 0:
		ChatOps.MessageRow(
        		$message, $avatar, $name, $expanded, $selected,
                $onEdit, $onDelete, $onCopy, $onShare, $onSelect, $onKick, $onCreate,
                (Composer) token, p0.d_2.b0($p | 1),
                p0.d_2.b0($n));
            return Unit.INSTANCE;

        default:
		((Integer) p).intValue();
        // With a $p of 6, the OR gives 7 before p0.d_2.b0 runs; $n gets no such bit.
        int j = p0.d_2.b0(this.$p | 1);
        int k = p0.d_2.b0(this.$n);
        // The first argument must be a Composer, or the cast throws ClassCastException.
        ChatOps.MessageRow(
        		this.$message, this.$avatar, this.$name, this.$expanded, this.$selected,
                this.$onEdit, this.$onDelete, this.$onCopy, this.$onShare, this.$onSelect, this.$onKick, this.$onCreate,
                (Composer) token, j, k);
        return Unit.INSTANCE;
        }
    }
}
