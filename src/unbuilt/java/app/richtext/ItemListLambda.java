package app.richtext;

import g6.Unit;
import app.chat.tasks.Composer;
import v6.Function2;

import java.util.ArrayList;
import java.util.List;

/**
 * Defers a MarkdownBlocks call. The sixteen captured values are replayed in constructor order.
 */
public final class ItemListLambda implements Function2 {
   public final ArrayList leadingItems;
   public final ArrayList trailingItems;
   public final b1.q_2 modifier;
   public final float weight;
   public final t.m_2 shape;
   public final long color;
   /**
    * Typed Object, but the constructor only accepts List, so the casts in invoke always hold for
    * these three fields.
    */
   public final Object headers;
   public final Object footers;
   public final b1.d_2 alignment;
   public final Object sections;
   public final Function2 content;
   public final t.m_2 border;
   public final i1.r0_2 textStyle;
   public final boolean expanded;
   public final int changedFlags;
   public final int changedFlags2;

   public ItemListLambda(ArrayList leadingItems, ArrayList trailingItems, b1.q_2 modifier, float weight, t.m_2 shape, long color, List headers, List footers, b1.d_2 alignment, List sections, Function2 content, t.m_2 border, i1.r0_2 textStyle, boolean expanded, int changedFlags, int changedFlags2) {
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
      // Only the first flag word gets its lowest bit set (4 becomes 5). changedFlags2 passes
      // through unchanged.
      int flags = p0.d_2.b0(this.changedFlags | 1);
      int flags2 = p0.d_2.b0(this.changedFlags2);
      MarkdownComposablesKt.MarkdownBlocks(this.leadingItems, this.trailingItems, this.modifier, this.weight, this.shape, this.color, (List)this.headers, (List)this.footers, this.alignment, (List)this.sections, this.content, this.border, this.textStyle, this.expanded, composer, flags, flags2);
      return Unit.INSTANCE;
   }
}
