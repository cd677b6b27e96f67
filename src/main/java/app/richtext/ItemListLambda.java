/*
 * Captures every argument of one MarkdownComposablesKt.DataTable call, plus two changed-flag
 * words, and makes that same call each time it is invoked with a composer. The second invoke
 * argument is ignored. Each field maps to a DataTable parameter by constructor order, which is the
 * order invoke passes them on. The field names do not decide this mapping.
 */
package app.richtext;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.List;

public final class ItemListLambda implements Function2 {
   public final ArrayList leadingItems;
   public final ArrayList trailingItems;
   public final androidx.compose.ui.Modifier modifier;
   public final float weight;
   public final androidx.compose.foundation.BorderStroke shape;
   public final long color;
   /**
    * headers, footers and sections are held as Object and cast back to List in invoke. The
    * constructor accepts only List for them, so those casts hold.
    */
   public final Object headers;
   public final Object footers;
   public final androidx.compose.ui.Alignment alignment;
   public final Object sections;
   public final Function2 content;
   public final androidx.compose.foundation.BorderStroke border;
   public final androidx.compose.ui.graphics.Shape textStyle;
   public final boolean expanded;
   /**
    * DataTable takes two changed-flag words, so both of the caller's words are kept.
    */
   public final int changedFlags;
   public final int changedFlags2;

   public ItemListLambda(ArrayList leadingItems, ArrayList trailingItems, androidx.compose.ui.Modifier modifier, float weight, androidx.compose.foundation.BorderStroke shape, long color, List headers, List footers, androidx.compose.ui.Alignment alignment, List sections, Function2 content, androidx.compose.foundation.BorderStroke border, androidx.compose.ui.graphics.Shape textStyle, boolean expanded, int changedFlags, int changedFlags2) {
      this.leadingItems = leadingItems;
      this.trailingItems = trailingItems;
      this.modifier = modifier;
      this.weight = weight;
      this.shape = shape;
      this.color = color;
      this.headers = headers;
      this.footers = footers;
      this.alignment = alignment;
      this.sections = sections;
      this.content = content;
      this.border = border;
      this.textStyle = textStyle;
      this.expanded = expanded;
      this.changedFlags = changedFlags;
      this.changedFlags2 = changedFlags2;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // Only the first word gets its low bit set before p0.d_2.b0. For example, 4 becomes 5. The
      // second word goes through as given.
      int flags = p0.d_2.b0(this.changedFlags | 1);
      int flags2 = p0.d_2.b0(this.changedFlags2);
      MarkdownComposablesKt.DataTable(this.leadingItems, this.trailingItems, this.modifier, this.weight, this.shape, this.color, (List)this.headers, (List)this.footers, this.alignment, (List)this.sections, this.content, this.border, this.textStyle, this.expanded, composer, flags, flags2);
      return Unit.INSTANCE;
   }
}
