/*
 * Holds the arguments of a MarkdownComposablesKt.BorderedBox call and makes that call with the
 * given composer on each invoke, ignoring the second argument.
 */
package app.richtext;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class ShapedBoxLambda implements Function2 {
   public final float width;
   public final androidx.compose.foundation.BorderStroke shape;
   public final long color;
   public final androidx.compose.ui.Alignment modifier;
   public final androidx.compose.runtime.internal.ComposableLambda colors;

   public ShapedBoxLambda(float width, androidx.compose.foundation.BorderStroke shape, long color, androidx.compose.ui.Alignment modifier, androidx.compose.runtime.internal.ComposableLambda colors, int changed) {
      this.width = width;
      this.shape = shape;
      this.color = color;
      this.modifier = modifier;
      this.colors = colors;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // Every call passes the constant 24577 through p0.d_2.b0 as BorderedBox's flag word,
      // whatever changed value the constructor received.
      int flags = p0.d_2.b0(24577);
      MarkdownComposablesKt.BorderedBox(this.width, this.shape, this.color, this.modifier, this.colors, composer, flags);
      return Unit.INSTANCE;
   }
}
