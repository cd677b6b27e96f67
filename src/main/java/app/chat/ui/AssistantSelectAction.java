/*
 * Handles picking an assistant from a list: invoking it passes the assistant's id to onSelected
 * and then updates selectedState. The two kinds differ only in what they leave in selectedState
 * afterwards: false for kind 0, and null for any other kind.
 */
package app.chat.ui;

import com.jaltaRix.carter.data.model.Assistant;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AssistantSelectAction implements Function0 {
    public final int kind;
    public final Function1 onSelected;
    public final Assistant assistant;
    public final androidx.compose.runtime.MutableState selectedState;

    public AssistantSelectAction(Function1 function1, Assistant assistant, androidx.compose.runtime.MutableState mutableState, int i) {
        this.kind = i;
        this.onSelected = function1;
        this.assistant = assistant;
        this.selectedState = mutableState;
    }

    @Override
    public final Object invoke() {
        // In both branches the callback runs before the state write, so onSelected still sees the
        // old value of selectedState.
        switch (this.kind) {
            case 0:
                this.onSelected.invoke(this.assistant.getId());
                Boolean bool = Boolean.FALSE;
                this.selectedState.setValue(bool);
                return Unit.INSTANCE;
            default:
                this.onSelected.invoke(this.assistant.getId());
                this.selectedState.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
