/*
 * A composable lambda that calls DebugThemeComponentsKt.alphaSlider with the label, mode, flags
 * and callback captured at construction. The incoming changed value is only null-checked, the
 * changed argument passed on is always updateChangedFlags(3463), and the constructor's mask is not
 * stored.
 */
package app.debug;

import androidx.compose.runtime.Composer;
import com.jaltaRix.carter.debug.ui.DebugThemeComponentsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeCallback implements Function2 {
   public final String label;
   public final int mode;
   public final int flags;
   public final Function1 callback;

   public ComposeCallback(String label, int mode, int flags, Function1 callback, int mask) {
      this.label = label;
      this.mode = mode;
      this.flags = flags;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Integer)changedArg).getClass();
      DebugThemeComponentsKt.alphaSlider(this.label, this.mode, this.flags, this.callback, composer, p0.d_2.updateChangedFlags(3463));
      return Unit.INSTANCE;
   }
}
