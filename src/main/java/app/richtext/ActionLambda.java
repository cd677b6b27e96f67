package app.richtext;

import app.settings.ui.SettingsScreensKt;
import com.jaltaRix.carter.data.model.Sponsor;
import kotlin.Unit;
// import io.ktor.client.plugins.HttpRequestRetryConfig; (kind 2)
// import io.ktor.client.plugins.HttpRetryDelayContext; (kind 2)
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

/**
 * Kinds 0, 1 and 3 are deferred UI calls. Kind 2, set by the two-argument constructor, adapts a
 * retry callback.
 */
public final class ActionLambda implements Function2 {
   public final int kind;
   public final Object target;
   public final boolean enabled;

   /**
    * Passing kind 2 here makes invoke cast target to Function2.
    */
   public ActionLambda(Object target, boolean enabled, int changed, int kind) {
      this.kind = kind;
      this.target = target;
      this.enabled = enabled;
   }

   // Library: the two-argument form is kind 2, ktor-client-core's
   // HttpRequestRetryConfig.delayMillis$lambda$0 (see invoke); the served ktor runs its own.
   /*
   public ActionLambda(boolean enabled, Function2 target) {
      this.kind = 2;
      this.enabled = enabled;
      this.target = target;
   }
   */

   @Override
   public final Object invoke(Object first, Object second) {
      switch (this.kind) {
         // Kinds 0-1 are compiled second forms: the restart lambdas of the built first-commit
         // RichTextRenderer.renderBlock and renderHeading, for which the compiler makes its own.
         // Kind 2 is library (ktor-client-core's HttpRequestRetryConfig.delayMillis$lambda$0).
         // Kind 3 (default) restarts SettingsScreensKt.SponsorItem, which registers it.
         /*
         case 0: {
            Composer composer = (Composer)first;
            int flags = p0.d_2.b0(1);
            RichTextRenderer.renderBlock((ChatOps)this.target, this.enabled, composer, flags);
            return Unit.INSTANCE;
         }
         case 1: {
            Composer composer = (Composer)first;
            int flags = p0.d_2.b0(1);
            RichTextRenderer.renderHeading((Heading)this.target, this.enabled, composer, flags);
            return Unit.INSTANCE;
         }
         case 2: {
            Function2 shouldRetry = (Function2)this.target;
            // In this branch first and second are an HttpRetryDelayContext and an Integer, not a
            // composer. A null second fails on unboxing.
            HttpRetryDelayContext context = (HttpRetryDelayContext)first;
            int intValue = (Integer)second;
            return HttpRequestRetryConfig.f(this.enabled, shouldRetry, context, intValue);
         }
         */
         default: {
            Composer composer = (Composer)first;
            int flags = p0.d_2.b0(1);
            SettingsScreensKt.SponsorItem((Sponsor)this.target, this.enabled, composer, flags);
            return Unit.INSTANCE;
         }
      }
   }
}
