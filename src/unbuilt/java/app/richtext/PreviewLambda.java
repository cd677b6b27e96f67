/*
 * Renders the content held in state, and kind chooses how. Kind 0 casts state to Paragraph and
 * passes its content to RichTextRenderer.renderItems. Any other kind casts state to Container and
 * passes its children to renderBlocks. Both kinds pass null as the second argument, 0 for flags
 * and 6 as the last argument. Both skip the body when the low two bits of changed equal 2 and the
 * composer reports skipping.
 */
package app.richtext;

import g6.Unit;
import app.chat.tasks.Composer;
import app.chat.tasks.ComposerImpl;
import v6.Function2;

public final class PreviewLambda implements Function2 {
   public final int kind;
   public final ChatOps state;

   public PreviewLambda(ChatOps state, int kind) {
      this.kind = kind;
      this.state = state;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.kind) {
         case 0: {
            Composer composer = (Composer)composerArg;
            int changed = ((Number)changedArg).intValue();
            if ((changed & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
               ((ComposerImpl)composer).skipToGroupEnd();
            } else {
               // If state is not a Paragraph, this cast throws ClassCastException. The same holds
               // for Container in the other branch.
               RichTextRenderer.renderItems(((Paragraph)this.state).content, null, false, composer, 0, 6);
            }

            return Unit.INSTANCE;
         }
         default: {
            Composer composer = (Composer)composerArg;
            int changed = ((Number)changedArg).intValue();
            if ((changed & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
               ((ComposerImpl)composer).skipToGroupEnd();
            } else {
               RichTextRenderer.renderBlocks(((Container)this.state).children, null, 0.0F, composer, 0, 6);
            }

            return Unit.INSTANCE;
         }
      }
   }
}
