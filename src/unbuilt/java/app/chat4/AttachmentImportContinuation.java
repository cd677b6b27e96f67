/*
 * Carries the saved locals of AuxOcrHelper.describeAttachments between suspensions and re-enters
 * that function when resumed.
 */
package app.chat4;

import android.content.ContentResolver;
import android.content.SharedPreferences;

import com.jaltaRix.carter.data.model.Attachment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AttachmentImportContinuation extends ContinuationImpl {
    public Attachment attachment;
    public Iterator iterator;
    public List attachments;
	public String history;
	public SharedPreferences prefs;
	public Object result;
	public String systemPrompt;
	public String fileName;
	public String description;
    public ChatViewModel repo;
    public ContentResolver resolver;
	public Map state;
    public int label;

    public AttachmentImportContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the value passed on resume, which may wrap a failure.
        this.result = obj;
        // Sets the sign bit and keeps the lower bits, so a label of 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        // All three real arguments are null, so this object and its fields carry all the data
        // passed to the call.
        return AuxOcrHelper.describeAttachments(null, null, null, this);
    }
}
