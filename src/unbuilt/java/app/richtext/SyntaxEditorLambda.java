package app.richtext;

import g6.Unit;
import app.chat.tasks.Composer;
import v6.Function1;
import v6.Function2;

/**
 * Defers a SyntaxEditor call so it can be re-run later with the same captured arguments.
 */
public final class SyntaxEditorLambda implements Function2 {
   public final String source;
   public final InlinePalette palette;
   public final Function1 onValueChange;
   public final long color;
   public final j2.k0 textStyle;
   public final b1.q_2 modifier;

   public SyntaxEditorLambda(String source, InlinePalette palette, Function1 onValueChange, long color, j2.k0 textStyle, b1.q_2 modifier, int changed) {
      this.source = source;
      this.palette = palette;
      this.onValueChange = onValueChange;
      this.color = color;
      this.textStyle = textStyle;
      this.modifier = modifier;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // A fixed constant that does not come from changedArg, so every re-run passes identical
      // flags.
      int flags = p0.d_2.b0(49);
      MarkdownComposablesKt.SyntaxEditor(this.source, this.palette, this.onValueChange, this.color, this.textStyle, this.modifier, composer, flags);
      return Unit.INSTANCE;
   }
}
