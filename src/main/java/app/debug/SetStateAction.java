/*
 * Writes the captured string into textState on invoke: kind 0 first sets flagState to false and
 * then always writes, while any other kind writes only while flagState holds false and leaves the
 * flag unchanged.
 */
package app.debug;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetStateAction
implements Function0 {
   public final int kind;
   public final String value;
   public final MutableState flagState;
   public final MutableState textState;

   public SetStateAction(String text, MutableState flagState, MutableState textState, int kind) {
      this.kind = kind;
      this.value = text;
      this.flagState = flagState;
      this.textState = textState;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            this.flagState.setValue(false);
            this.textState.setValue(this.value);
            break;
         default:
            MutableState flag = this.flagState;
            // flagState must hold a Boolean, because a null value throws when unboxed.
            if (!(Boolean)flag.getValue()) {
               this.textState.setValue(this.value);
            }
      }

      return Unit.INSTANCE;
   }
}
