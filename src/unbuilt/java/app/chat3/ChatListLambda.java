/*
 * Wraps two kinds of composable call as one Kotlin two-argument function, chosen by i. With i of 0
 * or 1, content holds a message List and invoke calls ChatOps.ChatList with it and the long p.
 * With i of 2, content holds a Quote, and invoke renders its child blocks through RichTextRenderer
 * with a modifier built from a DrawBehindLambda that is remembered in the composer and keyed on p.
 */
package app.chat3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import app.richtext.Quote;
import app.richtext.RichTextRenderer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final
class ChatListLambda implements Function2
{
    public final int i;
    public final Object content;
    public final long p;

    /**
     * Pass only 0 or 1 as i here; any other value reaches the Quote branch, whose cast of the List
     * throws ClassCastException.
     */
    public ChatListLambda(List messages, long result, int u, int i)
    {
    	this.i = i;
        this.content = messages;
        this.p = result;
    }

    public ChatListLambda(Quote quote, long result)
	{
        this.i = 2;
        this.content = quote;
        this.p = result;
	}

    @Override
    public Object invoke(Object token, Object changed)
    {
        switch (i)
        {
        case 0:
		int j = p0.d_2.b0(1);
        ChatOps.ChatList((List) this.content, this.p, (Composer) token, j);
        return Unit.INSTANCE;

        case 1:
		((Integer) changed).intValue();
        j = p0.d_2.b0(1);
        ChatOps.ChatList((List) this.content, this.p, (Composer) token, j);
        return Unit.INSTANCE;

        default:
        // For example, a changed value of 6 has low bits 2 and may skip, while 7 has low bits 3
        // and always renders.
        Composer s = (Composer) token;
        Quote q = (Quote) this.content;
        // Skip the body when the composer reports nothing to recompose
        if ((((Integer) changed).intValue() & 3) == 2 && ((ComposerImpl) s).getSkipping())
        {
            ((ComposerImpl) s).skipToGroupEnd();
        }
        else
        {
            invokeBody(q, s);
        }
        return Unit.INSTANCE;
        }
    }

	private void invokeBody(Quote q, Composer s)
	{
        List children = q.children;

        ComposerImpl impl = (ComposerImpl) s;
        // changed, rememberedValue and updateRememberedValue must run in this order on every
        // composition, because the composer matches remembered slots by position.
        boolean pChanged = impl.changed(this.p);
        Object value = impl.rememberedValue();
        if (pChanged || value == p0.k_2.a)
        {
        	// Reuse the remembered draw lambda unless p changed
        	value = new DrawBehindLambda(this.p, 2);
            impl.updateRememberedValue(value);
        }
        Function1 backgroundModifier = (Function1) value;
        RichTextRenderer.renderBlocks(children,
                androidx.compose.foundation.layout.b_2.k(androidx.compose.ui.draw.a_2.a(
                        b1.n_2.a,
                		backgroundModifier), 12,
                0.0f,
                0.0f,
                0.0f,
                14), 0f, impl, 0, 4);
	}
}
