/*
 * Holds the state ChatOps.sendMessage keeps across suspensions, such as the conversation,
 * attachments, an Iterator, the assistant, config, tools and title. It re-enters that function
 * when resumed.
 */
package app.chat4;

import android.app.Application;
import android.content.ContentResolver;

import com.jaltaRix.carter.data.model.Assistant;
import com.jaltaRix.carter.data.model.Conversation;
import com.jaltaRix.carter.data.model.Message;
import com.jaltaRix.carter.data.model.ProviderConfig;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;
import java.util.List;

public final class ChatSendContinuation extends ContinuationImpl {
    public Message message;
    public Object result;
    public int label;
    public Application app;
    public List messages;
    public List history;
	public ChatViewModel repo;
	public String userText;
    public ContentResolver resolver;
	public String text;
    public Conversation conversation;
    public List attachments;
    public Iterator iterator;
	public Object result1;
	public Assistant assistant;
	public ProviderConfig config;
	public List tools;
	public String title;

    public ChatSendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE marks the label without losing its low bits, so a label of 3
        // becomes -2147483645.
        this.label |= Integer.MIN_VALUE;
        // The five arguments carry no values, and everything passed to the call lives on this
        // object.
        return ChatOps.sendMessage(null, null, null, null, null, this);
    }
}
