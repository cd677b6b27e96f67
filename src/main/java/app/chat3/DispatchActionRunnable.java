/*
 * Defers one call to a stored callback with a stored string, chosen by a kind code. Kinds 3, 4 and
 * 7 wrap the string in a ChatUpdate with second argument 2, 3 or 11. Kinds 0, 1, 2, 5 and 6, and
 * any other value, pass the bare string. The callback's result is dropped and Unit is always
 * returned.
 */
package app.chat3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class DispatchActionRunnable implements Function0 {
    public final int kind;
    public final Function1 action;
    public final String value;

    /**
     * The kind fixes the callback's argument type. A callback that expects ChatUpdate must be
     * paired with kind 3, 4 or 7, or it receives a String instead.
     */
    public DispatchActionRunnable(int $kind, String $value, Function1 $action) {
        this.kind = $kind;
        this.action = $action;
        this.value = $value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 7:
                Function1 localValue8 = this.action;
                // Example: kind 7 with value "x" calls action(new ChatUpdate("x", 11)).
                localValue8.invoke(new ChatUpdate(this.value, 11));
                break;
            case 6:
                Function1 localValue7 = this.action;
                localValue7.invoke(this.value);
                break;
            case 5:
                Function1 localValue6 = this.action;
                localValue6.invoke(this.value);
                break;
            case 4:
                Function1 localValue5 = this.action;
                localValue5.invoke(new ChatUpdate(this.value, 3));
                break;
            case 3:
                Function1 localValue4 = this.action;
                localValue4.invoke(new ChatUpdate(this.value, 2));
                break;
            case 2:
                Function1 localValue3 = this.action;
                localValue3.invoke(this.value);
                break;
            case 1:
                Function1 localValue2 = this.action;
                localValue2.invoke(this.value);
                break;
            case 0:
                Function1 localValue = this.action;
                localValue.invoke(this.value);
                break;
            default:
                Function1 localValue9 = this.action;
                localValue9.invoke(this.value);
                break;
        }
        return Unit.INSTANCE;
    }
}
