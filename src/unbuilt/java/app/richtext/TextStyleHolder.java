package app.richtext;

/**
 * Pairs a typography value with a color set. Both are fixed at construction.
 */
public final class TextStyleHolder {
   public final j2.v_2 typography;
   public final x0.a_2 colors;

   public TextStyleHolder(j2.v_2 typography, x0.a_2 colors) {
      this.typography = typography;
      this.colors = colors;
   }
}
