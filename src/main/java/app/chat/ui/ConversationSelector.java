/*
 * Sets a shared MutableState to one captured Conversation when invoked as a no-argument callback,
 * returning e0_2.a.
 */
package app.chat.ui;

import com.jaltaRix.carter.data.model.Conversation;

import g6.e0_2;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ConversationSelector implements Function0 {
    public final Conversation $conv;
    public final MutableState $selectedConversation$delegate;
    public final int i;

    public ConversationSelector(Conversation conversation, MutableState mutableState, int i) {
        this.i = i;
        this.$conv = conversation;
        this.$selectedConversation$delegate = mutableState;
    }

    @Override
    public final Object invoke() {
        // Any value of i, including negative ones, reaches default, which repeats case 0 exactly,
        // so i never changes the outcome.
        switch (this.i) {
            case 0:
                this.$selectedConversation$delegate.setValue(this.$conv);
                return e0_2.a;
            default:
                this.$selectedConversation$delegate.setValue(this.$conv);
                return e0_2.a;
        }
    }
}
