/*
 * Replays one of two composable calls with the composer it receives, and which constructor ran
 * decides which call. The list constructor sets kind 0, which calls RichTextRenderer.renderItems.
 * The string constructor sets kind 1, which calls WorkspaceScreens.keyButton. handler holds either
 * the modifier or the click action, and invoke casts it to the type that kind implies.
 */
package app.richtext;

import app.workspace.WorkspaceScreens;
import g6.Unit;
import app.chat.tasks.Composer;
import v6.Function0;
import v6.Function2;

import java.util.List;

public final class ContentLambda implements Function2 {
   public final int kind;
   public final Object content;
   public final boolean enabled;
   public final Object handler;
   /**
    * changed is the caller's changed-flag word. defaultFlags is passed unchanged as the final
    * argument of either call.
    */
   public final int changed;
   public final int defaultFlags;

   public ContentLambda(List content, b1.q_2 modifier, boolean enabled, int changed, int defaultFlags) {
      this.kind = 0;
      this.content = content;
      this.handler = modifier;
      this.enabled = enabled;
      this.changed = changed;
      this.defaultFlags = defaultFlags;
   }

   public ContentLambda(String content, boolean enabled, Function0 handler, int changed, int defaultFlags) {
      this.kind = 1;
      this.content = content;
      this.enabled = enabled;
      this.handler = handler;
      this.changed = changed;
      this.defaultFlags = defaultFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.kind) {
         case 0: {
            List items = (List)this.content;
            b1.q_2 modifier = (b1.q_2)this.handler;
            Composer composer = (Composer)composerArg;
            // Both branches set the low bit of changed before p0.d_2.b0. For example, 6 becomes 7.
            int flags = p0.d_2.b0(this.changed | 1);
            RichTextRenderer.renderItems(items, modifier, this.enabled, composer, flags, this.defaultFlags);
            break;
         }
         // Any kind other than 0 lands here, including kind 1.
         default: {
            String label = (String)this.content;
            Function0 onClick = (Function0)this.handler;
            Composer composer = (Composer)composerArg;
            int flags = p0.d_2.b0(this.changed | 1);
            WorkspaceScreens.keyButton(label, this.enabled, onClick, composer, flags, this.defaultFlags);
            break;
         }
      }

      return Unit.INSTANCE;
   }
}
