/*
 * Adapts a click on an attachment to a Kotlin no-argument function: the Context and Attachment
 * captured in the constructor are handed to ChatOps.AttachmentClick on each invocation, which then
 * returns Unit.
 */
package app.chat3;

import android.content.Context;

import com.jaltaRix.carter.data.model.Attachment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final
class AttachmentClickLambda implements Function0
{
    public final Context $leave;
    public final Attachment $message;
    public final int $n;

    public AttachmentClickLambda(Context leave, Attachment message, int n)
    {
    	this.$n = n;
        this.$leave = leave;
        this.$message = message;
    }



    @Override
    public Object invoke()
    {
    	// Both cases make the same call with the same values, so $n does not change the outcome.
    	switch ($n)
        {
        case 0:
        	ChatOps.AttachmentClick($leave, $message);
            return Unit.INSTANCE;

        default:
        	ChatOps.AttachmentClick($leave, $message);
            return Unit.INSTANCE;
        }
    }
}
