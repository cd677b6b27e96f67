/*
 * Acts as a two-argument composable body whose behavior kind selects. Kinds 0 and 1 treat content
 * as a list of child composables and run the one at index, if there is one, inside a replace
 * group. Each kind has its own pair of group keys, one key for a found child and one for a missing
 * child. Any other kind treats content as a formula string and calls
 * MarkdownComposablesKt.FormulaBlock.
 */
package app.richtext;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

import java.io.Serializable;
import java.util.ArrayList;

public final class IndexedContentLambda implements Function2 {
   public final int kind;
   public final Serializable content;
   public final int index;

   /**
    * content must match kind: an ArrayList for 0 and 1, a String otherwise. A mismatch throws
    * ClassCastException in invoke.
    */
   public IndexedContentLambda(Serializable content, int index, int kind) {
      this.kind = kind;
      this.content = content;
      this.index = index;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.kind) {
         case 0: {
            ArrayList children = (ArrayList)this.content;
            Composer composer = (Composer)composerArg;
            int changed = ((Number)changedArg).intValue();
            // This is Compose's skip check. When the low two bits equal 2, no argument changed,
            // and a skipping composer jumps past the whole group.
            if ((changed & 3) == 2 && ((Composer)composer).getSkipping()) {
               ((Composer)composer).skipToGroupEnd();
            } else {
               // child can be null, and the null branch below opens an empty group instead of
               // calling it.
               Function2 child = (Function2)h6.n_2.p0(this.index, children);
               Composer impl = (Composer)composer;
               // Separate keys for the found and missing cases keep the composer from reusing one
               // layout's slots for the other. endReplaceGroup closes whichever group was opened.
               if (child == null) {
                  impl.startReplaceGroup(-1597015573);
               } else {
                  impl.startReplaceGroup(1472504022);
                  // The child runs with changed flags 0 and does not inherit this lambda's flags.
                  child.invoke(impl, 0);
               }

               impl.endReplaceGroup();
            }

            return Unit.INSTANCE;
         }
         case 1: {
            ArrayList children = (ArrayList)this.content;
            Composer composer = (Composer)composerArg;
            int changed = ((Number)changedArg).intValue();
            if ((changed & 3) == 2 && ((Composer)composer).getSkipping()) {
               ((Composer)composer).skipToGroupEnd();
            } else {
               Function2 child = (Function2)h6.n_2.p0(this.index, children);
               Composer impl = (Composer)composer;
               if (child == null) {
                  impl.startReplaceGroup(743800337);
               } else {
                  impl.startReplaceGroup(855277552);
                  child.invoke(impl, 0);
               }

               impl.endReplaceGroup();
            }

            return Unit.INSTANCE;
         }
         default: {
            String formula = (String)this.content;
            Composer composer = (Composer)composerArg;
            // In this branch index carries the caller's changed flags, not a list position. It is
            // ORed with 1 first, so 0 becomes 1.
            int flags = p0.d_2.b0(this.index | 1);
            MarkdownComposablesKt.FormulaBlock(formula, composer, flags);
            return Unit.INSTANCE;
         }
      }
   }
}
