/*
 * Builds no-argument click handlers that each feed one fixed value, chosen by index, to a stored
 * callback: a false or true flag, a fresh Assistant, a default emoji avatar, or a terminal key
 * string. Because callback is an untyped Function1, the index decides the value's type. Each
 * callback must therefore be paired with an index that produces the type it expects.
 */
package app.chat.ui;

import com.jaltaRix.carter.data.avatar.Avatar;
import com.jaltaRix.carter.data.model.Assistant;

import app.ids.IdGenerator;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class KeyInputAction implements Function0 {
    public final Function1 callback;
    public final int index;

    public KeyInputAction(int i, Function1 function1) {
        this.index = i;
        this.callback = function1;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                // A new id is drawn on every invocation, so repeated clicks create distinct
                // assistants, all named "New".
                this.callback.invoke(new Assistant(IdGenerator.newId(), "New", null, null, 65532));
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            /* Case 3 is a library internal (a lambda of ktor's io.ktor.http.parsing.ParserDslKt).
            case 3:
                // Unlike the other cases, this returns the helper's result instead of Unit.
                return ParserDslKt.a(this.callback);
            */
            case 4:
                this.callback.invoke(new Avatar.Emoji("🙂"));
                return Unit.INSTANCE;
            case 5:
                // Cases 5 to 14 and the default send terminal input: a lone ESC, the standard ANSI
                // escape sequences for End and the four arrow keys, a tab, or a literal character.
                this.callback.invoke("\u001b");
                return Unit.INSTANCE;
            case 6:
                this.callback.invoke("\u001b[F");
                return Unit.INSTANCE;
            case 7:
                this.callback.invoke("\t");
                return Unit.INSTANCE;
            case 8:
                this.callback.invoke("-");
                return Unit.INSTANCE;
            case 9:
                this.callback.invoke("/");
                return Unit.INSTANCE;
            case 10:
                this.callback.invoke("|");
                return Unit.INSTANCE;
            case 11:
                this.callback.invoke("\u001b[D");
                return Unit.INSTANCE;
            case 12:
                this.callback.invoke("\u001b[B");
                return Unit.INSTANCE;
            case 13:
                this.callback.invoke("\u001b[A");
                return Unit.INSTANCE;
            case 14:
                this.callback.invoke("\u001b[C");
                return Unit.INSTANCE;
            // Every index without its own case, 3 included, ends here and sends the ANSI Home-key
            // sequence.
            default:
                this.callback.invoke("\u001b[H");
                return Unit.INSTANCE;
        }
    }
}
