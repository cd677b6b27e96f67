/*
 * Stores the five arguments of a MarkdownView.RenderDocument call plus a flag word. On each invoke
 * it makes that call with the given composer and ignores the second argument.
 */
package app.richtext;

import g6.Unit;
import app.chat.tasks.Composer;
import v6.Function2;

public final class FieldLambda implements Function2 {
   public final MarkdownDocument icon;
   public final b1.q_2 modifier;
   public final j2.k0 textStyle;
   public final MarkdownTheme palette;
   public final MarkdownConfig shape;
   public final int flags;

   public FieldLambda(MarkdownDocument icon, b1.q_2 modifier, j2.k0 textStyle, MarkdownTheme palette, MarkdownConfig shape, int flags) {
      this.icon = icon;
      this.modifier = modifier;
      this.textStyle = textStyle;
      this.palette = palette;
      this.shape = shape;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // The low bit is set before p0.d_2.b0. For example, flags 4 becomes 5.
      int changed = p0.d_2.b0(this.flags | 1);
      MarkdownView.RenderDocument(this.icon, this.modifier, this.textStyle, this.palette, this.shape, composer, changed);
      return Unit.INSTANCE;
   }
}
