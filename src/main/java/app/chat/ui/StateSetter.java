/*
 * Sets one MutableState to a value fixed by $kind each time it is invoked, so a single class
 * serves many no-argument callbacks. Depending on the kind, it stores null, TRUE, FALSE, the
 * string "image", or the negation of the current Boolean. Kinds 25 to 27 write through
 * ChatScreenKt.setBooleanState instead of setValue. Any kind outside 0 to 28, including negative
 * values, falls to the default and stores FALSE.
 */
package app.chat.ui;

import androidx.compose.runtime.MutableState;

import app.chat3.ChatScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetter implements Function0 {
    public final int $kind;
    public final MutableState state;

    public StateSetter(int kind, MutableState state) {
        this.$kind = kind;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0, 1, 2, 6, 7, 17, 22 and 23 store null; kinds 3, 4, 9, 12 and 13 store TRUE;
        // kinds 5, 8, 10, 11, 21, 24 and 28 store FALSE.
        switch (this.$kind) {
            case 0:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 6:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 7:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 8:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 9:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 10:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 11:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 12:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 13:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 14:
                // The toggle kinds 14, 15, 18, 19 and 20 read the current value first. It must be
                // a non-null Boolean: null throws NullPointerException on unboxing, and any other
                // type throws ClassCastException. Example: TRUE becomes FALSE, and a second invoke
                // turns it back to TRUE.
                this.state.setValue(Boolean.valueOf(!((Boolean) this.state.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 15:
                this.state.setValue(Boolean.valueOf(!((Boolean) this.state.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 16:
                // Stores a String, so the state used with this kind must accept a String; a later
                // toggle kind on the same state would fail its Boolean cast.
                this.state.setValue("image");
                return Unit.INSTANCE;
            case 17:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 18:
                this.state.setValue(Boolean.valueOf(!((Boolean) this.state.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 19:
                this.state.setValue(Boolean.valueOf(!((Boolean) this.state.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 20:
                this.state.setValue(Boolean.valueOf(!((Boolean) this.state.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 21:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 22:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 23:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 24:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 25:
                // Kinds 25, 26 and 27 pass a primitive boolean to ChatScreenKt.setBooleanState; 25
                // writes false and the other two write true.
                ChatScreenKt.setBooleanState(this.state, false);
                return Unit.INSTANCE;
            case 26:
                ChatScreenKt.setBooleanState(this.state, true);
                return Unit.INSTANCE;
            case 27:
                ChatScreenKt.setBooleanState(this.state, true);
                return Unit.INSTANCE;
            case 28:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                // Reached only for kinds below 0 or above 28, since every value from 0 to 28 has
                // its own case.
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
