/*
 * Renders one table cell. index selects that column's entry in state.alignments, and list is the
 * cell handed to RichTextRenderer.renderCell with flags 384. Kind 0 also passes font weight
 * o2.k_2.n, and any other kind passes null for the weight. Both kinds skip the body when the low
 * two bits of changed equal 2 and the composer reports skipping.
 */
package app.richtext;

import g6.Unit;
import app.chat.tasks.Composer;
import app.chat.tasks.ComposerImpl;
import v6.Function2;

import java.util.ArrayList;

public final class SectionLambda implements Function2 {
   public final int kind;
   public final TableCell list;
   public final Table state;
   public final int index;

   public SectionLambda(TableCell list, Table state, int index, int kind) {
      this.kind = kind;
      this.list = list;
      this.state = state;
      this.index = index;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int kind = this.kind;
      Composer composer = (Composer)composerArg;
      // changedArg is unboxed as Integer, so null throws NullPointerException and a non-Integer
      // throws ClassCastException.
      int changed = (Integer)changedArg;
      switch(kind) {
         case 0: {
            if ((changed & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
               ((ComposerImpl)composer).skipToGroupEnd();
            } else {
               ArrayList alignments = this.state.alignments;
               // The entry for this column in state.alignments is passed on as is.
               u2.i_2 alignment = (u2.i_2)h6.n_2.p0(this.index, alignments);
               o2.k_2 fontWeight = o2.k_2.n;
               RichTextRenderer.renderCell(this.list, alignment, fontWeight, composer, 384);
            }

            return Unit.INSTANCE;
         }
         default: {
            if ((changed & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
               ((ComposerImpl)composer).skipToGroupEnd();
            } else {
               ArrayList alignments = this.state.alignments;
               u2.i_2 alignment = (u2.i_2)h6.n_2.p0(this.index, alignments);
               RichTextRenderer.renderCell(this.list, alignment, null, composer, 384);
            }

            return Unit.INSTANCE;
         }
      }
   }
}
