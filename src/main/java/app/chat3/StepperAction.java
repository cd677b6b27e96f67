package app.chat3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Steps a counter by one within 0 to 11. Kind 0 lowers it, any other kind raises it, and the new
 * value goes to onChange.
 */
public final class StepperAction implements Function0 {
    public final int kind;
    public final int count;
    public final Function1 onChange;

    public StepperAction(int count, Function1 onChange, int kind) {
        this.kind = kind;
        this.count = count;
        this.onChange = onChange;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // At a bound no call is made: count 0 on kind 0, or count 11 on any other kind,
                // leaves onChange uncalled.
                if (this.count > 0) {
                    onChange.invoke(Integer.valueOf(this.count - 1));
                }
                break;
            default:
                if (this.count < 11) {
                    onChange.invoke(Integer.valueOf(this.count + 1));
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
