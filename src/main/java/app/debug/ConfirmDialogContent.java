/*
 * A composable lambda that takes a composer and changed bits and draws one text-based element,
 * chosen by kind, from the single text field. Most kinds follow one pattern: skip when the changed
 * bits and the composer allow it, otherwise pass the text, or a value built from it and a string
 * resource, to d7_2.b. Kind 8 sends the text to MarkdownComposablesKt.InlineText instead, and kind
 * 9 calls ComponentsKt.SectionHeader with no skip check. Kinds 0, 5, 6 and 7 have identical
 * bodies, and every path returns Unit.
 */
package app.debug;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
// MarkdownComposablesKt is this package's join (case 8).
import app.ui.screens.ComponentsKt;
import app.widget.FormatKt;
import com.jaltaRix.carter.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import m0.d7_2;
import m0.w0_2;
import androidx.compose.material3.ColorScheme;
import androidx.compose.runtime.CompositionLocal;

public final class ConfirmDialogContent implements Function2 {
   /**
    * Chooses the branch. Kinds 1 and 2, and any value outside 0 to 9, have no case and render
    * through default.
    */
   public final int kind;
   public final String text;

   public ConfirmDialogContent(String text, int kind) {
      this.kind = kind;
      this.text = text;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.kind) {
         case 0: {
            Composer composer = (Composer)composerArg;
            // The body runs unless the low two bits of changed equal 2 and the composer reports
            // skipping. In that case skipToGroupEnd keeps the group's previous output. For
            // example, changed 2 or 6 while skipping skips, while 0, 1 or 3 always draws.
            if ((((Number)changedArg).intValue() & 3) != 2 || !((ComposerImpl)composer).getSkipping()) {
               d7_2.b(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
            } else {
               ((ComposerImpl)composer).skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
/* Cases 1 and 2 stay out: restart lambdas of AssistantScreens.SectionHeader(text) and ChatScreenKt.Label(text),
   composables no first-commit file holds.
         case 1: {
            Composer composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            // Cases 1, 2 and 9 ignore the incoming changed bits and always pass
            // updateChangedFlags(1). They break to the shared return at the end.
            int actualChanged = p0.d_2.updateChangedFlags(1);
            AssistantScreens.SectionHeader(this.text, composer, actualChanged);
            break;
         }
         case 2: {
            Composer composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            int actualChanged = p0.d_2.updateChangedFlags(1);
            ChatScreenKt.Label(this.text, composer, actualChanged);
            break;
         }
*/
         case 3: {
            Composer composer = (Composer)composerArg;
            if ((((Number)changedArg).intValue() & 3) != 2 || !((ComposerImpl)composer).getSkipping()) {
               // The text goes in a one-element argument array, together with the
               // permission_manage_storage_message resource id, to i8.g_2.N, and d7_2.b receives
               // its result.
               d7_2.b(i8.g_2.N(R.string.permission_manage_storage_message, new Object[]{this.text}, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
            } else {
               ((ComposerImpl)composer).skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
         case 4: {
            Composer composer = (Composer)composerArg;
            if ((((Number)changedArg).intValue() & 3) != 2 || !((ComposerImpl)composer).getSkipping()) {
               String name = this.text;
               // A null text is replaced by what stringInGroup returns for R.string.item before
               // the title is built.
               if (name == null) {
                  ComposerImpl impl = (ComposerImpl)composer;
                  name = FormatKt.stringInGroup(impl, -1422743294, R.string.item, impl, false);
               } else {
                  ComposerImpl impl = (ComposerImpl)composer;
                  // The non-null branch opens and closes an empty replace group with its own key,
                  // distinct from the key passed to stringInGroup in the null branch, so each
                  // branch leaves a differently keyed group when text switches between null and
                  // non-null.
                  impl.startReplaceGroup(-1422743697);
                  impl.endReplaceGroup();
               }

               d7_2.b(i8.g_2.N(R.string.delete_confirm_title, new Object[]{name}, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
            } else {
               ((ComposerImpl)composer).skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
         case 5: {
            Composer composer = (Composer)composerArg;
            if ((((Number)changedArg).intValue() & 3) != 2 || !((ComposerImpl)composer).getSkipping()) {
               d7_2.b(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
            } else {
               ((ComposerImpl)composer).skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
         case 6: {
            Composer composer = (Composer)composerArg;
            if ((((Number)changedArg).intValue() & 3) != 2 || !((ComposerImpl)composer).getSkipping()) {
               d7_2.b(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
            } else {
               ((ComposerImpl)composer).skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
         case 7: {
            Composer composer = (Composer)composerArg;
            if ((((Number)changedArg).intValue() & 3) != 2 || !((ComposerImpl)composer).getSkipping()) {
               d7_2.b(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
            } else {
               ((ComposerImpl)composer).skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
         case 8: {
            Composer composer = (Composer)composerArg;
            if ((((Number)changedArg).intValue() & 3) != 2 || !((ComposerImpl)composer).getSkipping()) {
               // The literal two-character sequence backslash-n and a double newline are passed
               // with the text to e7.u_2.h0, and InlineText shows its result.
               String normalized = e7.u_2.h0(this.text, "\\n", "\n\n");
               MarkdownComposablesKt.InlineText(normalized, null, 0L, null, null, composer, 0, 30);
               ((ComposerImpl)composer).startReplaceGroup(1736863235);
               ((ComposerImpl)composer).endReplaceGroup();
            } else {
               ((ComposerImpl)composer).skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
         case 9: {
            Composer composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            int actualChanged = p0.d_2.updateChangedFlags(1);
            // Unlike the other cases, this one has no skip check and calls SectionHeader on every
            // invocation.
            ComponentsKt.SectionHeader(this.text, composer, actualChanged);
            break;
         }
         default: {
            Composer composer = (Composer)composerArg;
            if ((((Number)changedArg).intValue() & 3) != 2 || !((ComposerImpl)composer).getSkipping()) {
               // Default reads the current ColorScheme from the w0_2.a composition local and
               // passes m0.U0_2Kt.getW of it as the third argument, which the other d7_2.b calls
               // leave at 0. Its last argument is 131066 rather than 131070.
               CompositionLocal<ColorScheme> local = w0_2.a;
               long color = m0.U0_2Kt.getW((ColorScheme)((ComposerImpl)composer).consume(local));
               d7_2.b(this.text, null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
            } else {
               ((ComposerImpl)composer).skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
      }

      // The shared return of case 9 (and of the commented cases 1 and 2).
      return Unit.INSTANCE;
   }

   /**
    * The middle int is ignored; text and kind are stored as in the two-argument constructor.
    */
   public ConfirmDialogContent(String text, int unused, int kind) {
      this.kind = kind;
      this.text = text;
   }
}
