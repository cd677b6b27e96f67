/*
 * A composable lambda that forwards one icon, text and action, captured at construction, to one of
 * three item composables chosen by kind. Kind 0 goes to DebugThemeComponentsKt.actionItem, kind 1
 * to ChatScreenKt.IconMenuItem, and any other value to DialogScreens.IconAction. All three receive
 * the same arguments in the same order, plus updateChangedFlags(flags | 1) as the changed value.
 */
package app.debug;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import app.chat3.ChatScreenKt;
import app.dialogs.DialogScreens;
import com.jaltaRix.carter.debug.ui.DebugThemeComponentsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DispatchComposable implements Function2 {
   public final int kind;
   /**
    * Despite its name, this field holds an ImageVector, passed as the first argument to each
    * target.
    */
   public final ImageVector modifier;
   public final String text;
   public final Function0 onAction;
   public final int flags;

   public DispatchComposable(ImageVector modifier, String text, Function0 onAction, int flags, int kind) {
      this.kind = kind;
      this.modifier = modifier;
      this.text = text;
      this.onAction = onAction;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int n = this.kind;
      Composer composer = (Composer)composerArg;
      Integer changed = (Integer)changedArg;
      switch (n) {
         case 0: {
            changed.getClass();
            int actualChanged = p0.d_2.updateChangedFlags(this.flags | 1);
            DebugThemeComponentsKt.actionItem(this.modifier, this.text, this.onAction, composer, actualChanged);
            break;
         }
         case 1: {
            // Case 1 unboxes with intValue where the others call getClass. Both throw on a null
            // changed value, and the number is never used.
            changed.intValue();
            int actualChanged = p0.d_2.updateChangedFlags(this.flags | 1);
            ChatScreenKt.IconMenuItem(this.modifier, this.text, this.onAction, composer, actualChanged);
            break;
         }
         default: {
            changed.getClass();
            int actualChanged = p0.d_2.updateChangedFlags(this.flags | 1);
            DialogScreens.IconAction(this.modifier, this.text, this.onAction, composer, actualChanged);
         }
      }

      return Unit.INSTANCE;
   }
}
