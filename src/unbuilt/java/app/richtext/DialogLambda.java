/*
 * Replays one of two composable calls, chosen by kind. Kind 0 passes a Table and five further
 * values to RichTextRenderer.renderTable. Kind 1 passes a string, a list, a second string, a
 * selection callback and two actions to SettingsScreensKt.ProviderPicker. The six value fields are
 * typed Object, so either constructor can store its own types, and invoke casts them back
 * according to kind.
 */
package app.richtext;

import app.settings.ui.SettingsScreensKt;
import g6.Unit;
import app.chat.tasks.Composer;
import v6.Function0;
import v6.Function1;
import v6.Function2;

import java.util.List;

public final class DialogLambda implements Function2 {
   public final int kind;
   public final Object state;
   public final Object items;
   public final Object label;
   public final Object onClick;
   public final Object onLongClick;
   public final Object callback;
   public final int flags;

   /**
    * Each stored value goes back to renderTable in constructor order.
    */
   public DialogLambda(Table state, b1.q_2 items, t.m_2 label, i1.r0_2 onClick, i1.w_2 onLongClick, t.m_2 callback, int flags) {
      this.kind = 0;
      this.state = state;
      this.items = items;
      this.label = label;
      this.onClick = onClick;
      this.onLongClick = onLongClick;
      this.callback = callback;
      this.flags = flags;
   }

   /**
    * Kind 1 passes state, items and label as ProviderPicker's first three arguments, then
    * callback, onClick and onLongClick as the next three.
    */
   public DialogLambda(String state, List items, String label, Function1 callback, Function0 onClick, Function0 onLongClick, int flags) {
      this.kind = 1;
      this.state = state;
      this.items = items;
      this.label = label;
      this.callback = callback;
      this.onClick = onClick;
      this.onLongClick = onLongClick;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.kind) {
         case 0: {
            Table table = (Table)this.state;
            b1.q_2 modifier = (b1.q_2)this.items;
            t.m_2 labelValue = (t.m_2)this.label;
            i1.r0_2 clickValue = (i1.r0_2)this.onClick;
            i1.w_2 longClickValue = (i1.w_2)this.onLongClick;
            t.m_2 callbackValue = (t.m_2)this.callback;
            Composer composer = (Composer)composerArg;
            // flags is ORed with 1 before p0.d_2.b0 in both branches. For example, 0 becomes 1.
            int changed = p0.d_2.b0(this.flags | 1);
            RichTextRenderer.renderTable(table, modifier, labelValue, clickValue, longClickValue, callbackValue, composer, changed);
            break;
         }
         // Any kind other than 0 lands here.
         default: {
            String title = (String)this.state;
            List entries = (List)this.items;
            String selected = (String)this.label;
            Function1 onSelect = (Function1)this.callback;
            Function0 clickAction = (Function0)this.onClick;
            Function0 longClickAction = (Function0)this.onLongClick;
            Composer composer = (Composer)composerArg;
            int changed = p0.d_2.b0(this.flags | 1);
            SettingsScreensKt.ProviderPicker(title, entries, selected, onSelect, clickAction, longClickAction, composer, changed);
            break;
         }
      }

      return Unit.INSTANCE;
   }
}
