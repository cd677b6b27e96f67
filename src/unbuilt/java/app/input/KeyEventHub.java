/*
 * Routes pre-key and key events to two optional Function1 handlers, wrapping each KeyEvent in b_2
 * before the call.
 */
package app.input;

import android.view.KeyEvent;

import app.chat.p_2;

import kotlin.jvm.functions.Function1;

import app.input.b_2;

public final class KeyEventHub extends p_2 implements KeyEventSource {
    public Function1 keyHandler;
    public Function1 preKeyHandler;

    @Override
    public final boolean handlePreKey(KeyEvent keyEvent) {
        // If no handler is set, this returns false instead of failing.
        Function1 function1 = this.preKeyHandler;
        if (function1 != null) {
            // The handler must return a Boolean, and the cast unboxes it as the result.
            return ((Boolean) function1.invoke(new b_2(keyEvent))).booleanValue();
        }
        return false;
    }

    @Override
    public final boolean handleKey(KeyEvent keyEvent) {
        Function1 function1 = this.keyHandler;
        if (function1 != null) {
            return ((Boolean) function1.invoke(new b_2(keyEvent))).booleanValue();
        }
        return false;
    }
}
