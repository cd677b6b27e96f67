/*
 * Holds the six arguments of a MarkdownView.MarkdownText call and makes that call with the
 * composer given to invoke.
 */
package app.richtext;

import g6.Unit;
import app.chat.tasks.Composer;
import v6.Function2;

public final class ToolbarLambda implements Function2 {
   public final String text;
   public final b1.q_2 modifier;
   public final j2.k0 textStyle;
   public final MarkdownTheme palette;
   public final MarkdownConfig style;
   public final boolean enabled;

   public ToolbarLambda(String text, b1.q_2 modifier, j2.k0 textStyle, MarkdownTheme palette, MarkdownConfig style, boolean enabled, int changed) {
      this.text = text;
      this.modifier = modifier;
      this.textStyle = textStyle;
      this.palette = palette;
      this.style = style;
      this.enabled = enabled;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // The flag word comes from the constant 1, whatever changed value the constructor received.
      int flags = p0.d_2.b0(1);
      MarkdownView.MarkdownText(this.text, this.modifier, this.textStyle, this.palette, this.style, this.enabled, composer, flags);
      return Unit.INSTANCE;
   }
}
