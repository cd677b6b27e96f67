package app.chat3;

import app.chat.tasks.MutableState;
import com.jaltaRix.carter.data.model.Message;
import functions.Function0;
import lang.Unit;

/**
 * Copies a message's title and body into two editable states and increments a reset counter.
 */
public final class ApplyMessageState implements Function0 {
    public final Message $message;
    public final MutableState $titleState;
    public final MutableState $bodyState;
    public final MutableState $resetKey$delegate;

    public ApplyMessageState(Message $message, MutableState $titleState, MutableState $bodyState, MutableState $resetKey$delegate) {
        this.$message = $message;
        this.$titleState = $titleState;
        this.$bodyState = $bodyState;
        this.$resetKey$delegate = $resetKey$delegate;
    }

    @Override
    public final Object invoke() {
        this.$titleState.setValue(this.$message.title);
        this.$bodyState.setValue(this.$message.body);
        MutableState localDelegate = this.$resetKey$delegate;
        // The counter rises on every call, for example from 3 to 4. Each apply therefore yields a
        // new value even when the title and body already match the message. The state must hold a
        // Number, or the cast fails.
        localDelegate.setValue(((Number) localDelegate.getValue()).intValue() + 1);
        return Unit.INSTANCE;
    }
}
