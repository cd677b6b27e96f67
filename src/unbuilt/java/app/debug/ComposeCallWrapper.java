/*
 * A two-argument composable lambda that re-invokes one of several screen composables with
 * arguments captured at construction, and kind chooses the target. The constructors store their
 * arguments into the shared slots data, onConfirm, onDismiss and extra, whose real types vary by
 * kind, and invoke casts them back in the order that target expects. Every case except 4 passes
 * updateChangedFlags(flags | 1) as the changed argument. Case 4 passes updateChangedFlags(1) and
 * forwards flags to ServerItem as an ordinary argument. The incoming changed value is only unboxed
 * or null-checked, and its number is never used.
 */
package app.debug;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import app.chat3.ChatScreenKt;
import app.dialogs.DialogScreens;
import app.mcp.ui.McpServersScreenKt;
import app.richtext.Image;
import app.richtext.MarkdownRenderers;
import app.richtext.MermaidOptions;
import app.richtext.MermaidView;
import app.settings.ui.SettingsScreensKt;
import com.jaltaRix.carter.data.mcp.McpServerConfig;
import com.jaltaRix.carter.debug.ui.DebugThemeComponentsKt;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeCallWrapper implements Function2 {
   /**
    * Selects the branch. The constructors fix it at 1, 2, 4, 5 or 6, and the six-argument String
    * constructor takes it from the caller for kinds 0 and 3. Any value outside 0 to 5 reaches
    * default.
    */
   public final int kind;
   public final Object data;
   /**
    * ORed with 1 into the changed value passed on in every case except 4, where it is passed as a
    * plain argument instead.
    */
   public final int flags;
   public final Object onConfirm;
   public final Object onDismiss;
   public final Object extra;

   /**
    * mask is accepted but not stored.
    */
   public ComposeCallWrapper(McpServerConfig data, int flags, Function0 onConfirm, Function1 onDismiss, Function0 extra, int mask) {
      this.kind = 4;
      this.data = data;
      this.flags = flags;
      this.onConfirm = onConfirm;
      this.onDismiss = onDismiss;
      this.extra = extra;
   }

   /**
    * For kind 2, onDismiss holds an Image and onConfirm holds a Modifier, matching the casts in
    * case 2.
    */
   public ComposeCallWrapper(MarkdownRenderers extra, Image onDismiss, String data, Modifier onConfirm, int flags) {
      this.kind = 2;
      this.extra = extra;
      this.onDismiss = onDismiss;
      this.data = data;
      this.onConfirm = onConfirm;
      this.flags = flags;
   }

   /**
    * For kind 0, extra must be a String, onDismiss a Function1 and onConfirm a Function0. For kind
    * 3, extra must be MermaidOptions, onDismiss a Modifier and onConfirm a Function2.
    */
   public ComposeCallWrapper(String data, Object extra, Object onDismiss, Function onConfirm, int flags, int kind) {
      this.kind = kind;
      this.data = data;
      this.extra = extra;
      this.onDismiss = onDismiss;
      this.onConfirm = onConfirm;
      this.flags = flags;
   }

   public ComposeCallWrapper(String data, Function0 onConfirm, Function0 extra, Function0 onDismiss, int flags) {
      this.kind = 1;
      this.data = data;
      this.onConfirm = onConfirm;
      this.extra = extra;
      this.onDismiss = onDismiss;
      this.flags = flags;
   }

   public ComposeCallWrapper(ImageVector onDismiss, String data, String extra, Function0 onConfirm, int flags) {
      this.kind = 5;
      this.onDismiss = onDismiss;
      this.data = data;
      this.extra = extra;
      this.onConfirm = onConfirm;
      this.flags = flags;
   }

   /**
    * Kind 6 has no case of its own and is served by default.
    */
   public ComposeCallWrapper(ImageVector extra, String data, Function0 onConfirm, Modifier onDismiss, int flags) {
      this.kind = 6;
      this.extra = extra;
      this.data = data;
      this.onConfirm = onConfirm;
      this.onDismiss = onDismiss;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.kind) {
         case 0: {
            String data = (String)this.data;
            String extra = (String)this.extra;
            Function1 onDismiss = (Function1)this.onDismiss;
            Function0 onConfirm = (Function0)this.onConfirm;
            Composer composer = (Composer)composerArg;
            ((Number)changedArg).intValue();
            // Case 0 unboxes changed with intValue where the other cases call getClass. Both throw
            // on null, and neither uses the number.
            DebugThemeComponentsKt.themeColorItem(data, extra, onDismiss, onConfirm, composer, p0.d_2.updateChangedFlags(this.flags | 1));
            break;
         }
         case 1: {
            String data = (String)this.data;
            Function0 onConfirm = (Function0)this.onConfirm;
            Function0 extra = (Function0)this.extra;
            Function0 onDismiss = (Function0)this.onDismiss;
            Composer composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            ChatScreenKt.ActionRow(data, onConfirm, extra, onDismiss, composer, p0.d_2.updateChangedFlags(this.flags | 1));
            break;
         }
         case 2: {
            MarkdownRenderers renderers = (MarkdownRenderers)this.extra;
            Image image = (Image)this.onDismiss;
            String data = (String)this.data;
            Modifier modifier = (Modifier)this.onConfirm;
            Composer composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            // renderImage is called on the stored renderers, so extra must be a non-null
            // MarkdownRenderers for kind 2.
            renderers.renderImage(image, data, modifier, composer, p0.d_2.updateChangedFlags(this.flags | 1));
            break;
         }
         case 3: {
            String data = (String)this.data;
            MermaidOptions options = (MermaidOptions)this.extra;
            Modifier modifier = (Modifier)this.onDismiss;
            Function2 content = (Function2)this.onConfirm;
            Composer composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            MermaidView.render(data, options, modifier, content, composer, p0.d_2.updateChangedFlags(this.flags | 1));
            break;
         }
         case 4: {
            McpServerConfig config = (McpServerConfig)this.data;
            Function0 onConfirm = (Function0)this.onConfirm;
            Function1 onDismiss = (Function1)this.onDismiss;
            Function0 extra = (Function0)this.extra;
            Composer composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            // flags is not folded into the changed bits here; ServerItem receives it as its second
            // argument.
            int actualChanged = p0.d_2.updateChangedFlags(1);
            McpServersScreenKt.ServerItem(config, this.flags, onConfirm, onDismiss, extra, composer, actualChanged);
            break;
         }
         case 5: {
            ImageVector icon = (ImageVector)this.onDismiss;
            String data = (String)this.data;
            String extra = (String)this.extra;
            Function0 onConfirm = (Function0)this.onConfirm;
            Composer composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            SettingsScreensKt.ItemHeader(icon, data, extra, onConfirm, composer, p0.d_2.updateChangedFlags(this.flags | 1));
            break;
         }
         default: {
            ImageVector icon = (ImageVector)this.extra;
            String data = (String)this.data;
            Function0 onConfirm = (Function0)this.onConfirm;
            Modifier modifier = (Modifier)this.onDismiss;
            Composer composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            // IconOption takes its arguments in a different order from the fields: the changed
            // value first, the composer fifth and onConfirm last.
            DialogScreens.IconOption(p0.d_2.updateChangedFlags(this.flags | 1), modifier, data, icon, composer, onConfirm);
         }
      }

      return Unit.INSTANCE;
   }
}
