/*
 * Captures the source text, InlinePalette, change callback, color, TextStyle and Modifier for
 * MarkdownComposablesKt.MarkdownText. On each invoke it passes them back in that same order
 * together with the supplied composer. Neither the second invoke argument nor the constructor's
 * changed value affects the call.
 */
package app.richtext;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Defers a MarkdownComposablesKt.MarkdownText call (named SyntaxEditor here; MarkdownText registers this as
 * its MarkdownTextRestart) so it can be re-run later with the same captured arguments.
 */
public final class SyntaxEditorLambda implements Function2 {
   public final String source;
   public final InlinePalette palette;
   /**
    * onValueChange is passed on untouched, and this class never calls it itself.
    */
   public final Function1 onValueChange;
   public final long color;
   public final androidx.compose.ui.text.TextStyle textStyle;
   public final androidx.compose.ui.Modifier modifier;

   public SyntaxEditorLambda(String source, InlinePalette palette, Function1 onValueChange, long color, androidx.compose.ui.text.TextStyle textStyle, androidx.compose.ui.Modifier modifier, int changed) {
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
      // The flag word comes from the constant 49 on every call, so a re-run does not depend on the
      // flags of the first call.
      int flags = p0.d_2.b0(49);
      MarkdownComposablesKt.MarkdownText(this.source, this.palette, this.onValueChange, this.color, this.textStyle, this.modifier, composer, flags);
      return Unit.INSTANCE;
   }
}
