/*
 * Adapts copying a message to a Kotlin no-argument function: on each invocation it reads the
 * Message's content, passes it to the captured one-argument callback $leave, then returns Unit.
 */
package app.chat3;

import com.jaltaRix.carter.data.model.Message;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final
class MessageCopyLambda implements Function0
{
    public final Function1 $leave;
    public final Message $message;
    public final int $n;

    public MessageCopyLambda(Function1 leave, Message message, int n)
    {
        this.$n = n;
        this.$leave = leave;
        this.$message = message;
    }

    @Override
    public Object invoke()
    {
        switch ($n)
        {
        case 0:
        {
            // Content is read at invocation time rather than at construction; both cases do the
            // same thing whatever $n holds.
            String text = $message.getContent();
            $leave.invoke(text);
            return Unit.INSTANCE;
        }

        default:
        {
            String text = $message.getContent();
            $leave.invoke(text);
            return Unit.INSTANCE;
        }
        }
    }
}
