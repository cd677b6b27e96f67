package app.richtext;

import app.settings.ui.SettingsScreensKt;
import com.jaltaRix.carter.data.model.Sponsor;
import g6.Unit;
import io.ktor.client.plugins.HttpRequestRetryConfig;
import io.ktor.client.plugins.HttpRetryDelayContext;
import app.chat.tasks.Composer;
import v6.Function2;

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

   public ActionLambda(boolean enabled, Function2 target) {
      this.kind = 2;
      this.enabled = enabled;
      this.target = target;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      switch (this.kind) {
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
         default: {
            Composer composer = (Composer)first;
            int flags = p0.d_2.b0(1);
            SettingsScreensKt.SponsorItem((Sponsor)this.target, this.enabled, composer, flags);
            return Unit.INSTANCE;
         }
      }
   }
}
