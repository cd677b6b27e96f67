/*
 * Defers a call to ChatOps.MessageItem as a Kotlin two-argument function. The message, avatar info
 * and five callbacks captured by the constructor are forwarded unchanged. The Composer is taken
 * from the first argument, and an int is derived from $retry through p0.d_2.b0.
 */
package app.chat3;

import androidx.compose.runtime.Composer;
import com.jaltaRix.carter.data.avatar.AvatarInfo;
import com.jaltaRix.carter.data.model.Message;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final
class MessageItemLambda implements Function2
{
    public final Message $message;
    public final AvatarInfo $avatar;
    public final Function0 $onView;
    public final Function0 $onPress;
    public final Function0 $onClick;
    public final Function2 $leave;
    public final Function0 $onCreate;
    public final int $retry;

    public MessageItemLambda(Message message, AvatarInfo avatar, Function0 onView, Function0 onPress, Function0 onClick, Function2 leave, Function0 onCreate, int retry)
    {
        this.$message = message;
        this.$avatar = avatar;
        this.$onView = onView;
        this.$onPress = onPress;
        this.$onClick = onClick;
        this.$leave = leave;
        this.$onCreate = onCreate;
        this.$retry = retry;
    }

    @Override
    public Object invoke(Object left, Object right)
    {
		((Integer) right).intValue();
        // The bitwise OR forces the lowest bit on before p0.d_2.b0 runs: a $retry of 4 becomes 5,
        // while 5 stays 5.
        int j = p0.d_2.b0(this.$retry | 1);

        ChatOps.MessageItem(this.$message, this.$avatar, 
        		this.$onView, this.$onPress, this.$onClick, this.$leave, this.$onCreate,
                (Composer) left, j);
        return Unit.INSTANCE;
    }
}
