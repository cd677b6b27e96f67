package app.richtext;

// import app.crash.MappingFunction; (kind 0)
import app.theme.AppTheme;
import kotlin.Unit;
// import io.ktor.util.StringValuesBuilder; (kind 1)
// import io.ktor.util.StringValuesKt; (kind 1)
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

import java.util.List;

/**
 * kind comes from the constructor. 0 renders a heading, 1 forwards to StringValuesKt and 2 applies
 * the app theme.
 */
public final class PaddedItemLambda implements Function2 {
   public final int kind;
   public final Object items;
   public final boolean enabled;
   /**
    * Holds a MarkdownTheme, a Function2 or an x0.a_2 depending on kind. items likewise holds a
    * Heading, a StringValuesBuilder or a String.
    */
   public final Object style;

   // Kept in a comment: kind 0 (a markdown heading) is a compiled second form of the content
   // lambda of the built first-commit RichTextRenderer.renderHeading (which carries the same
   // MappingFunction 20 heading semantics); kind 1 is ktor-utils'
   // StringValuesKt.appendFiltered$lambda$0 (library). Only kind 2, the app theme's restart, is built.
   /*
   public PaddedItemLambda(Heading heading, boolean enabled, MarkdownTheme theme) {
      this.kind = 0;
      this.items = heading;
      this.enabled = enabled;
      this.style = theme;
   }

   public PaddedItemLambda(boolean enabled, StringValuesBuilder builder, Function2 action) {
      this.kind = 1;
      this.enabled = enabled;
      this.items = builder;
      this.style = action;
   }

   */

   public PaddedItemLambda(String text, boolean enabled, androidx.compose.runtime.internal.ComposableLambda content, int changed) {
      this.kind = 2;
      this.items = text;
      this.enabled = enabled;
      this.style = content;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      switch(this.kind) {
         /*
         case 0: {
            Heading heading = (Heading)this.items;
            MarkdownTheme theme = (MarkdownTheme)this.style;
            Composer composer = (Composer)first;
            int changed = ((Number)second).intValue();
            if ((changed & 3) == 2 && ((ComposerImpl)composer).getSkipping()) {
               ((ComposerImpl)composer).skipToGroupEnd();
            } else {
               List content = heading.content;
               // There is no top padding when enabled. Otherwise it is half of blockSpacing, so 16
               // gives 8.
               float topPadding = this.enabled ? 0 : theme.blockSpacing / 2;
               androidx.compose.ui.Modifier padded = androidx.compose.foundation.layout.b_2.k(b1.n_2.a, 0.0F, topPadding, 0.0F, 0.0F, 13);
               ComposerImpl impl = (ComposerImpl)composer;
               Object properties = impl.K();
               // A new MappingFunction(20) is made and passed to f0 only when the stored value is
               // the p0.k_2.a marker. Otherwise the stored object is used.
               if (properties == p0.k_2.a) {
                  properties = new MappingFunction(20);
                  impl.f0(properties);
               }

               RichTextRenderer.renderItems(content, h2.k_2.a(padded, false, (Function1)properties), false, impl, 0, 4);
            }

            return Unit.INSTANCE;
         }
         case 1: {
            StringValuesBuilder builder = (StringValuesBuilder)this.items;
            Function2 action = (Function2)this.style;
            // Here first and second are a name and a List of values, not a composer.
            String name = (String)first;
            List values = (List)second;
            return StringValuesKt.a(this.enabled, builder, action, name, values);
         }
         */
         default: {
            String text = (String)this.items;
            androidx.compose.runtime.internal.ComposableLambda content = (androidx.compose.runtime.internal.ComposableLambda)this.style;
            Composer composer = (Composer)first;
            // Fixed constant 385, independent of changedArg.
            int flags = p0.d_2.b0(385);
            AppTheme.applyTheme(text, this.enabled, content, composer, flags);
            return Unit.INSTANCE;
         }
      }
   }
}
