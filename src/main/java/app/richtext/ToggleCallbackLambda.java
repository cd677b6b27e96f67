/*
 * Turns a two-argument callback into a no-argument action that passes key and the boxed enabled
 * value. Kind 0 calls the callback directly, so a null callback throws NullPointerException. Any
 * other kind checks for null first and does nothing when the callback is missing.
 */
package app.richtext;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToggleCallbackLambda implements Function0 {
   public final int kind;
   public final Function2 callback;
   public final String key;
   public final boolean enabled;

   public ToggleCallbackLambda(Function2 callback, String key, boolean enabled, int kind) {
      this.kind = kind;
      this.callback = callback;
      this.key = key;
      this.enabled = enabled;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
         case 0: {
            // enabled is boxed because Function2 takes object arguments.
            Boolean value = this.enabled;
            this.callback.invoke(this.key, value);
            return Unit.INSTANCE;
         }
         default: {
            Function2 target = this.callback;
            if (target != null) {
               Boolean value = this.enabled;
               target.invoke(this.key, value);
            }

            return Unit.INSTANCE;
         }
      }
   }
}
