/*
 * Builds two shared InlinePalette themes once, when the class first loads. Each gets eleven
 * colors, made by i1.m0_2.e from long literals, followed by a HighlightPalette. darkTheme is
 * paired with HighlightPalette.dark and lightTheme with HighlightPalette.light.
 */
package app.richtext;

/**
 * The class is abstract and has only static members, so it serves as a holder and is never
 * instantiated.
 */
public abstract class SyntaxThemes {
   public static final InlinePalette darkTheme;
   public static final InlinePalette lightTheme;

   static {
      darkTheme = new InlinePalette(
            i1.m0_2.e(4280493614L),
            i1.m0_2.e(4293717228L),
            i1.m0_2.e(4281217856L),
            i1.m0_2.e(4293325055L),
            i1.m0_2.e(4288324530L),
            i1.m0_2.e(4285297792L),
            i1.m0_2.e(4287280376L),
            i1.m0_2.e(4284113520L),
            i1.m0_2.e(4290034372L),
            i1.m0_2.e(4282665559L),
            i1.m0_2.e(4281020473L),
            HighlightPalette.dark);
      // Some literals repeat here, in the second and fourth slots and in the sixth and eighth
      // slots, so those InlinePalette slots get equal colors.
      lightTheme = new InlinePalette(
            i1.m0_2.e(4294112245L),
            i1.m0_2.e(4280559919L),
            i1.m0_2.e(4293586159L),
            i1.m0_2.e(4280559919L),
            i1.m0_2.e(4285166461L),
            i1.m0_2.e(4287403423L),
            i1.m0_2.e(4278807002L),
            i1.m0_2.e(4287403423L),
            i1.m0_2.e(4283916394L),
            i1.m0_2.e(4289706177L),
            i1.m0_2.e(4293388781L),
            HighlightPalette.light);
   }
}
