/*
 * Wraps a Function0 so that invoking it also sets a MutableState flag to false. Kinds 0 to 9 clear
 * the flag first and then run the action. Kinds 3 to 6 clear it through
 * ChatScreenKt.setBooleanState rather than a direct setValue. Any other kind runs the action first
 * and clears the flag afterwards.
 */
package app.chat.ui;

import androidx.compose.runtime.MutableState;

import app.chat3.ChatScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlagResetAction implements Function0 {
    public final int $kind;
    public final Function0 action;
    public final MutableState flag;

    public FlagResetAction(Function0 action, MutableState flag, int kind) {
        this.$kind = kind;
        this.action = action;
        this.flag = flag;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Order matters when the action reads the flag or throws. In kinds 0 to 9 the flag is
        // already false during the action, and it stays false if the action throws. With kind 10
        // and the flag set to true, the action still sees true while it runs, and an exception
        // leaves the flag true.
        switch (this.$kind) {
            case 0:
                this.flag.setValue(Boolean.FALSE);
                this.action.invoke();
                return Unit.INSTANCE;
            case 1:
                this.flag.setValue(Boolean.FALSE);
                this.action.invoke();
                return Unit.INSTANCE;
            case 2:
                this.flag.setValue(Boolean.FALSE);
                this.action.invoke();
                return Unit.INSTANCE;
            case 3:
                ChatScreenKt.setBooleanState(this.flag, false);
                this.action.invoke();
                return Unit.INSTANCE;
            case 4:
                ChatScreenKt.setBooleanState(this.flag, false);
                this.action.invoke();
                return Unit.INSTANCE;
            case 5:
                ChatScreenKt.setBooleanState(this.flag, false);
                this.action.invoke();
                return Unit.INSTANCE;
            case 6:
                ChatScreenKt.setBooleanState(this.flag, false);
                this.action.invoke();
                return Unit.INSTANCE;
            case 7:
                this.flag.setValue(Boolean.FALSE);
                this.action.invoke();
                return Unit.INSTANCE;
            case 8:
                this.flag.setValue(Boolean.FALSE);
                this.action.invoke();
                return Unit.INSTANCE;
            case 9:
                this.flag.setValue(Boolean.FALSE);
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.action.invoke();
                this.flag.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
