package app.richtext;

/**
 * A style together with the start and end offsets it spans.
 */
public final class SpanRange {
   public final int start;
   public final int end;
   public final j2.d0_2 style;

   public SpanRange(int start, int end, j2.d0_2 style) {
      this.start = start;
      this.end = end;
      this.style = style;
   }
}
