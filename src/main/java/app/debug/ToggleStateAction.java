/*
 * Updates two bound MutableStates together on invoke, with kind choosing the values. Kind 0 copies
 * primary's string into secondary, kinds 1, 2, 10 and any value without a case set primary false
 * and secondary true, and kind 9 does the reverse. Kind 4 sets both false, kinds 5 and 7 reset
 * primary to null and secondary to the empty string, and kind 8 empties primary and sets secondary
 * true. Only kinds 0, 3 and 6 read a state before writing, so the others give the same result
 * however often they run.
 */
package app.debug;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleStateAction
implements Function0 {
   public final int kind;
   public final MutableState primaryState;
   public final MutableState secondaryState;

   public ToggleStateAction(MutableState primaryState, MutableState secondaryState, int kind) {
      this.kind = kind;
      this.primaryState = primaryState;
      this.secondaryState = secondaryState;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            String it = (String)this.primaryState.getValue();
            this.secondaryState.setValue(it);
            break;
         case 1:
            this.primaryState.setValue(false);
            this.secondaryState.setValue(true);
            break;
         case 2:
            this.primaryState.setValue(false);
            this.secondaryState.setValue(true);
            break;
         case 3: {
            MutableState state = this.primaryState;
            // Case 3 flips primary, and clears secondary only when primary goes from false to
            // true. From false, the call leaves primary true and secondary false; from true, it
            // leaves primary false and secondary untouched.
            boolean wasOn = (Boolean)state.getValue();
            state.setValue(!wasOn);
            if (!wasOn) {
               this.secondaryState.setValue(false);
            }
            break;
         }
         case 4:
            this.primaryState.setValue(false);
            this.secondaryState.setValue(false);
            break;
         case 5:
            this.primaryState.setValue(null);
            this.secondaryState.setValue("");
            break;
         case 6: {
            MutableState state = this.primaryState;
            // Case 6 acts only while primary is false, so a second call finds it true and does
            // nothing.
            if (!(Boolean)state.getValue()) {
               state.setValue(true);
               this.secondaryState.setValue(false);
            }
            break;
         }
         case 7:
            this.primaryState.setValue(null);
            this.secondaryState.setValue("");
            return true;
         case 8:
            this.primaryState.setValue("");
            this.secondaryState.setValue(true);
            break;
         case 9:
            this.primaryState.setValue(true);
            this.secondaryState.setValue(false);
            break;
         case 10:
            this.primaryState.setValue(false);
            this.secondaryState.setValue(true);
            break;
         default:
            this.primaryState.setValue(false);
            this.secondaryState.setValue(true);
      }

      return Unit.INSTANCE;
   }
}
