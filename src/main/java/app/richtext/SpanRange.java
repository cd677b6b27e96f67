/*
 * Pairs a SpanStyle with the start and end offsets it covers. The constructor checks neither bound
 * nor their order.
 */
package app.richtext;

public final class SpanRange {
   public final int start;
   public final int end;
   public final androidx.compose.ui.text.SpanStyle style;

   public SpanRange(int start, int end, androidx.compose.ui.text.SpanStyle style) {
      this.start = start;
      this.end = end;
      this.style = style;
   }
}
