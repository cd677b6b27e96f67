package app.richtext;

import g6.Unit;
import app.chat.tasks.Composer;
import v6.Function2;

/**
 * Defers a BorderedBox call with the captured arguments.
 */
public final class ShapedBoxLambda implements Function2 {
   public final float width;
   public final t.m_2 shape;
   public final long color;
   public final b1.d_2 modifier;
   public final x0.a_2 colors;

   public ShapedBoxLambda(float width, t.m_2 shape, long color, b1.d_2 modifier, x0.a_2 colors, int changed) {
      this.width = width;
      this.shape = shape;
      this.color = color;
      this.modifier = modifier;
      this.colors = colors;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // Fixed constant 24577, independent of changedArg and of the constructor's changed value.
      int flags = p0.d_2.b0(24577);
      MarkdownComposablesKt.BorderedBox(this.width, this.shape, this.color, this.modifier, this.colors, composer, flags);
      return Unit.INSTANCE;
   }
}
