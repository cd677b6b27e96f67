/*
 * Wraps a Details value as a composable body with two modes. The one-argument constructor sets
 * kind 0, which renders the children through RichTextDefaults.RenderContent with a
 * LayoutWeightElement of weight 1. The two-argument constructor sets kind 1, whatever kind
 * argument it gets, and that mode passes the Details to RichTextRenderer.renderToggle.
 */
package app.richtext;

import androidx.compose.foundation.layout.LayoutWeightElement;
import g6.Unit;
import app.chat.tasks.Composer;
import app.chat.tasks.ComposerImpl;
import v6.Function2;

import java.util.List;

public final class WeightRowLambda implements Function2 {
   public final int kind;
   public final Details rowScope;

   public WeightRowLambda(Details rowScope) {
      this.kind = 0;
      this.rowScope = rowScope;
   }

   public WeightRowLambda(Details rowScope, int kind) {
      this.kind = 1;
      this.rowScope = rowScope;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int kind = this.kind;
      Composer composer = (Composer)composerArg;
      Integer changed = (Integer)changedArg;
      switch(kind) {
         case 0: {
            if ((changed.intValue() & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
               ((ComposerImpl)composer).skipToGroupEnd();
            } else {
               List children = this.rowScope.children;
               // With the constant weight 1.0 this check never throws. It mirrors the rule that a
               // layout weight must be greater than zero.
               if (!(1.0F > 0.0)) {
                  throw new IllegalArgumentException("invalid weight 1.0; must be greater than zero".toString());
               }

               // LayoutWeightElement(1.0F, false) is the element that Compose's
               // Modifier.weight(1f, fill = false) builds.
               RichTextDefaults.RenderContent(children, new LayoutWeightElement(1.0F, false), composer, 0, 0);
            }

            return Unit.INSTANCE;
         }
         default: {
            // Kind 1 makes no skip check and takes its flag word from the constant 1.
            int flags = p0.d_2.b0(1);
            RichTextRenderer.renderToggle(this.rowScope, composer, flags);
            return Unit.INSTANCE;
         }
      }
   }
}
