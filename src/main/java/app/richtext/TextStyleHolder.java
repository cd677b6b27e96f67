/*
 * Pairs a Placeholder with a ComposableLambda. Both are set once and kept in final fields.
 */
package app.richtext;

public final class TextStyleHolder {
   public final androidx.compose.ui.text.Placeholder typography;
   public final androidx.compose.runtime.internal.ComposableLambda content;

   public TextStyleHolder(androidx.compose.ui.text.Placeholder typography, androidx.compose.runtime.internal.ComposableLambda content) {
      this.typography = typography;
      this.content = content;
   }
}
