/*
 * Each instance is bound to one MutableState and one kind, and invoke writes a constant into that
 * state: one of the strings "main", "bg", "dark", "light" or "", null, or a boolean. Kinds 17 and
 * 26 go through DebugThemeComponentsKt.setFlagState with false and true rather than setValue.
 * Because the target is an untyped MutableState, the caller must pair each kind with a state whose
 * holder accepts that value's type. Each call repeats the same write, so apart from kinds 17 and
 * 26, whose effect rests on setFlagState, a second call changes nothing.
 */
package app.debug;

import androidx.compose.runtime.MutableState;
import com.jaltaRix.carter.debug.ui.DebugThemeComponentsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Sets the given debug state to the fixed value that {@code kind} selects. */
public final class ResetStateAction
implements Function0 {
   /**
    * Cases 0 to 28 each have a fixed value, and any other value, negative included, writes false
    * through default.
    */
   public final int kind;
   public final MutableState target;

   public ResetStateAction(int kind, MutableState target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      // Many kinds write the same value; for example 4, 5, 7, 9 and 11 all write false and differ
      // only in which state the caller binds to them.
      switch (this.kind) {
         case 0:
            this.target.setValue("main");
            break;
         case 1:
            this.target.setValue("bg");
            break;
         case 2:
            this.target.setValue(null);
            break;
         case 3:
            this.target.setValue(null);
            break;
         case 4:
            this.target.setValue(false);
            break;
         case 5:
            this.target.setValue(false);
            break;
         case 6:
            this.target.setValue(true);
            break;
         case 7:
            this.target.setValue(false);
            break;
         case 8:
            this.target.setValue(true);
            break;
         case 9:
            this.target.setValue(false);
            break;
         case 10:
            this.target.setValue(true);
            break;
         case 11:
            this.target.setValue(false);
            break;
         case 12:
            this.target.setValue(null);
            break;
         case 13:
            this.target.setValue(null);
            break;
         case 14:
            this.target.setValue("");
            break;
         case 15:
            this.target.setValue("");
            break;
         case 16:
            this.target.setValue(true);
            break;
         case 17:
            DebugThemeComponentsKt.setFlagState(this.target, false);
            break;
         case 18:
            this.target.setValue(false);
            break;
         case 19:
            this.target.setValue(false);
            break;
         case 20:
            this.target.setValue(false);
            break;
         case 21:
            this.target.setValue(null);
            break;
         case 22:
            this.target.setValue(null);
            break;
         case 23:
            this.target.setValue("dark");
            break;
         case 24:
            this.target.setValue("light");
            break;
         case 25:
            this.target.setValue(false);
            break;
         case 26:
            DebugThemeComponentsKt.setFlagState(this.target, true);
            break;
         case 27:
            this.target.setValue(false);
            break;
         case 28:
            this.target.setValue(null);
            break;
         default:
            this.target.setValue(false);
      }

      return Unit.INSTANCE;
   }
}
