/*
 * Holds seven packed color values, one for each code-highlighting role, and provides two fixed
 * instances, light and dark. Each color comes from passing a long literal through i1.m0_2.e.
 * equals, hashCode and toString all cover the same seven fields in the same order, so two palettes
 * that compare equal also hash alike. SyntaxThemes pairs light and dark with its InlinePalette
 * themes.
 */
package app.richtext;

import app.widget.FormatKt;

public final class HighlightPalette {
   /**
    * Created once, when the class loads, and shared by every caller.
    */
   public static final PaletteFactory Companion = new PaletteFactory();
   /**
    * The arguments follow constructor order: keyword, string, number, comment, type, function,
    * property. dark below uses the same order.
    */
   public static final HighlightPalette light = new HighlightPalette(i1.m0_2.e(4289659099L), i1.m0_2.e(4288877845L), i1.m0_2.e(4278814296L),
         i1.m0_2.e(4278222848L), i1.m0_2.e(4280713113L), i1.m0_2.e(4286144038L), i1.m0_2.e(4278473125L));
   public static final HighlightPalette dark = new HighlightPalette(i1.m0_2.e(4291197149L), i1.m0_2.e(4288201593L), i1.m0_2.e(4291926630L),
         i1.m0_2.e(4286547086L), i1.m0_2.e(4293247099L), i1.m0_2.e(4284592111L), i1.m0_2.e(4288470270L));
   public final long keyword;
   public final long string;
   public final long number;
   public final long comment;
   public final long type;
   public final long function;
   public final long property;

   /**
    * The constructor stores values without any checks, so callers choose any packed colors they
    * like.
    */
   public HighlightPalette(long keyword, long string, long number, long comment, long type, long function, long property) {
      this.keyword = keyword;
      this.string = string;
      this.number = number;
      this.comment = comment;
      this.type = type;
      this.function = function;
      this.property = property;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof HighlightPalette)) {
         return false;
      } else {
         HighlightPalette palette = (HighlightPalette)other;
         // Returns false at the first field, in declaration order, that i1.m0_2.c does not accept
         // as matching. It returns true only when all seven pass.
         if (!i1.m0_2.c(this.keyword, palette.keyword)) {
            return false;
         } else if (!i1.m0_2.c(this.string, palette.string)) {
            return false;
         } else if (!i1.m0_2.c(this.number, palette.number)) {
            return false;
         } else if (!i1.m0_2.c(this.comment, palette.comment)) {
            return false;
         } else if (!i1.m0_2.c(this.type, palette.type)) {
            return false;
         } else if (!i1.m0_2.c(this.function, palette.function)) {
            return false;
         } else if (!i1.m0_2.c(this.property, palette.property)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      int ignored = i1.m0_2.h;
      // keyword's Long.hashCode times 31 seeds the result. p0.z0_2.c then folds in string through
      // function, each with factor 31.
      int result = Long.hashCode(this.keyword) * 31;
      result = p0.z0_2.c(result, 31, this.string);
      result = p0.z0_2.c(result, 31, this.number);
      result = p0.z0_2.c(result, 31, this.comment);
      result = p0.z0_2.c(result, 31, this.type);
      result = p0.z0_2.c(result, 31, this.function);
      // property's hash is added last to the running result, which ends the chain.
      return Long.hashCode(this.property) + result;
   }

   @Override
   public final String toString() {
      String keywordText = i1.m0_2.i(this.keyword);
      String stringText = i1.m0_2.i(this.string);
      String numberText = i1.m0_2.i(this.number);
      String commentText = i1.m0_2.i(this.comment);
      String typeText = i1.m0_2.i(this.type);
      String functionText = i1.m0_2.i(this.function);
      String propertyText = i1.m0_2.i(this.property);
      // Builds HighlightPalette(keyword=…, string=…, number=…, comment=…, type=…, function=…,
      // property=…), with each color text from i1.m0_2.i.
      StringBuilder builder = p0.z0_2.m("HighlightPalette(keyword=", keywordText, ", string=", stringText, ", number=");
      p0.z0_2.s(builder, numberText, ", comment=", commentText, ", type=");
      p0.z0_2.s(builder, typeText, ", function=", functionText, ", property=");
      // FormatKt.finishToString gets the builder, the property text and the closing parenthesis,
      // and its String is the result.
      return FormatKt.finishToString(builder, propertyText, ")");
   }
}
