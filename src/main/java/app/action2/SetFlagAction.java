/*
 * Packs many small state callbacks into one class, where $kind picks what to do with the single
 * MutableState $value. Most kinds write false. Kinds 3, 7, 8, 9, 23 and 26 write true. Kinds 11,
 * 12, 13, 15, 16, 17, 19, 22, 24 and 27 flip the current Boolean. Kind 21 writes null, and kinds
 * 18 and 25 only read. Any kind below 0 or above 28 falls to the default and writes false.
 */
package app.action2;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetFlagAction implements Function0 {
    public final int $kind;
    public final MutableState $value;

    public SetFlagAction(int i, MutableState state) {
        this.$kind = i;
        this.$value = state;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.$kind) {
            case 0:
                this.$value.setValue(false);
                return unit;
            case 1:
                this.$value.setValue(false);
                return unit;
            case 2:
                this.$value.setValue(false);
                return unit;
            case 3:
                this.$value.setValue(true);
                return unit;
            case 4:
                this.$value.setValue(false);
                return unit;
            case 5:
                this.$value.setValue(false);
                return unit;
            case 6:
                this.$value.setValue(false);
                return unit;
            case 7:
                this.$value.setValue(true);
                return unit;
            case 8:
                this.$value.setValue(true);
                return unit;
            case 9:
                this.$value.setValue(true);
                return unit;
            case 10:
                this.$value.setValue(false);
                return unit;
            case 11:
                // Toggle cases need the state to hold a non-null Boolean, or the cast or unboxing
                // throws. For example, a state holding true is read, negated and written back as
                // false.
                this.$value.setValue(!((Boolean) this.$value.getValue()).booleanValue());
                return unit;
            case 12:
                this.$value.setValue(!((Boolean) this.$value.getValue()).booleanValue());
                return unit;
            case 13:
                this.$value.setValue(!((Boolean) this.$value.getValue()).booleanValue());
                return unit;
            case 14:
                this.$value.setValue(false);
                return unit;
            case 15:
                this.$value.setValue(!((Boolean) this.$value.getValue()).booleanValue());
                return unit;
            case 16:
                this.$value.setValue(!((Boolean) this.$value.getValue()).booleanValue());
                return unit;
            case 17:
                this.$value.setValue(!((Boolean) this.$value.getValue()).booleanValue());
                return unit;
            // A state holding anything other than a String or null makes this case throw
            // ClassCastException.
            case 18:
                // This case returns the state's String instead of Unit.
                return (String) this.$value.getValue();
            case 19:
                this.$value.setValue(!((Boolean) this.$value.getValue()).booleanValue());
                return unit;
            case 20:
                this.$value.setValue(false);
                return unit;
            case 21:
                // Writes null. Kind 18 would return that null as is, but any toggle kind on the
                // same state would reject it when unboxing.
                this.$value.setValue(null);
                return unit;
            case 22:
                this.$value.setValue(!((Boolean) this.$value.getValue()).booleanValue());
                return unit;
            case 23:
                this.$value.setValue(true);
                return unit;
            case 24:
                this.$value.setValue(!((Boolean) this.$value.getValue()).booleanValue());
                return unit;
            case 25:
                // Here the state holds a Function0, which is called. Its result must be a Boolean
                // or null, and it is returned while the state itself is left unchanged.
                Boolean invoke = (Boolean) ((Function0) this.$value.getValue()).invoke();
                return invoke;
            case 26:
                this.$value.setValue(true);
                return unit;
            case 27:
                this.$value.setValue(!((Boolean) this.$value.getValue()).booleanValue());
                return unit;
            case 28:
                this.$value.setValue(false);
                return unit;
            // Reached for every kind outside 0 to 28, and behaves like the plain false cases.
            default:
                this.$value.setValue(false);
                return unit;
        }
    }
}
