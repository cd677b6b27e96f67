/*
 * Captures the inputs of the message options UI so that ChatOps.MessageOptions can run later as a
 * Kotlin two-argument function. The constructor stores fourteen values. invoke forwards them
 * unchanged in constructor order, appending the Composer from its first argument and a value from
 * p0.d_2.b0.
 */
package app.chat3;

import androidx.compose.runtime.Composer;
import com.jaltaRix.carter.data.avatar.Avatar;
import com.jaltaRix.carter.data.model.Message;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final
class MessageOptionsLambda implements Function2
{
    public final Message $message;
    public final boolean $leave;
    public final boolean $onEdit;
    /**
     * Held as a StateFlow reference and passed on as is; this class never reads its value.
     */
    public final kotlinx.coroutines.flow.StateFlow SHARE;
    public final Avatar $onDelete;
    public final Avatar $otherAvatar;
    public final String $d;
    public final Function0 $text;
    public final Function0 $onView;
    public final Function1 $onSelect;
    public final Function1 $onRetry;
    public final Function2 $t;
    public final Function1 $onToggle;
    public final Function2 $e;

    /**
     * Several parameters share types (two Avatars, three Function1s, two Function2s), so
     * mismatched arguments still compile; keep this order aligned with ChatOps.MessageOptions.
     */
    public MessageOptionsLambda(Message message, boolean leave, boolean onEdit, kotlinx.coroutines.flow.StateFlow share, Avatar onDelete, Avatar otherAvatar, String d, Function0 text, Function0 onView, Function1 onSelect, Function1 onRetry, Function2 t, Function1 onToggle, Function2 e, int i)
    {
        this.$message = message;
        this.$leave = leave;
        this.$onEdit = onEdit;
        this.SHARE = share;
        this.$onDelete = onDelete;
        this.$otherAvatar = otherAvatar;
        this.$d = d;
        this.$text = text;
        this.$onView = onView;
        this.$onSelect = onSelect;
        this.$onRetry = onRetry;
        this.$t = t;
        this.$onToggle = onToggle;
        this.$e = e;
    }

    @Override
    public Object invoke(Object left, Object right)
    {
        ((Integer) right).intValue();
        // j depends only on the constant 1, not on the second argument.
        int j = p0.d_2.b0(1);

        // The first argument must be a Composer, or the cast throws ClassCastException.
        ChatOps.MessageOptions(
            this.$message, 
            this.$leave, 
            this.$onEdit, 
            this.SHARE, 
            this.$onDelete, 
            this.$otherAvatar, 
            this.$d,
            this.$text, 
            this.$onView, 
            this.$onSelect, 
            this.$onRetry, 
            this.$t, 
            this.$onToggle, 
            this.$e,
            (Composer) left, 
            j
        );
        return Unit.INSTANCE;
    }
}
