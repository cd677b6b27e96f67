/*
 * A no-argument action whose behaviour is fixed at construction by kind. Each constructor stores
 * its arguments into the shared slots first, second, state and callback, and invoke casts them
 * back to the types that kind expects. Kind 0 builds a hex colour string from three int states,
 * kind 1 branches on whether a list state is empty, and kind 2 passes two int states and a string
 * state to a three-argument callback. Kinds 3 and 4 build a SuspendAction from a Uri or a Bitmap
 * and pass it with a CoroutineScope to h7.c0_2.x. Kind 5, like any kind without its own case,
 * parses a skill from text. State values are read when invoke runs, not when the action is built,
 * and every branch returns Unit.
 */
package app.debug;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import app.action.SuspendAction;
import app.crash.AppLog;
import app.navigation.Navigator;
import app.skills.ParsedSkill;
import app.skills.SkillParser;
import app.ids.IdGenerator;
import com.jaltaRix.carter.R;
import com.jaltaRix.carter.data.skills.Skill;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableIntState;

import java.util.Arrays;
import java.util.List;

public final class ActionDispatcher implements Function0 {
   /**
    * Selects the branch of invoke. Four constructors fix it at 2, 3, 4 or 5, and the five-argument
    * constructor takes it from the caller, which is the only way to get kinds 0 and 1.
    */
   public final int kind;
   public final Object first;
   public final Object second;
   public final MutableState state;
   /**
    * Despite its name, callback holds a Bitmap, possibly null, for kind 4.
    */
   public final Object callback;

   public ActionDispatcher(Context first, CoroutineScope second, MutableState state, Function1 callback) {
      this.kind = 3;
      this.first = first;
      this.second = second;
      this.state = state;
      this.callback = callback;
   }

   public ActionDispatcher(Bitmap callback, CoroutineScope first, MutableState state, Context second) {
      this.kind = 4;
      this.callback = callback;
      this.first = first;
      this.state = state;
      this.second = second;
   }

   public ActionDispatcher(Object callback, MutableState state, MutableState first, MutableState second, int kind) {
      this.kind = kind;
      this.callback = callback;
      this.state = state;
      this.first = first;
      this.second = second;
   }

   public ActionDispatcher(String first, Skill second, Function1 callback, MutableState state) {
      this.kind = 5;
      this.first = first;
      this.second = second;
      this.callback = callback;
      this.state = state;
   }

   public ActionDispatcher(Function3 callback, MutableIntState first, MutableIntState second, MutableState state) {
      this.kind = 2;
      this.callback = callback;
      this.first = first;
      this.second = second;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      State state = this.state;
      Unit unit = Unit.INSTANCE;
      Object callback = this.callback;
      Object second = this.second;
      Object first = this.first;
      switch (kind) {
         case 0: {
            Function1 onColor = (Function1)callback;
            Object[] args = new Object[3];
            State firstState = (MutableState)first;
            State secondState = (MutableState)second;
            // Each state must hold a Number, and the result is seven characters only for values 0
            // to 255. For example 255, 128, 0 gives "#FF8000", while 256 prints three digits and
            // -1 prints FFFFFFFF.
            args[0] = ((Number)state.getValue()).intValue();
            args[1] = ((Number)firstState.getValue()).intValue();
            args[2] = ((Number)secondState.getValue()).intValue();
            onColor.invoke(String.format("#%02X%02X%02X", Arrays.copyOf(args, 3)));
            return unit;
         }
         case 1: {
            // AppLogger is the navigator (app.logging.AppLogger); d(route, args) navigates.
            Navigator logger = (Navigator)callback;
            MutableState firstState = (MutableState)first;
            MutableState secondState = (MutableState)second;
            // An empty list clears firstState and opens the provider editor ("ProviderEdit"). A
            // non-empty list only sets secondState to true and leaves firstState untouched.
            if (((List)state.getValue()).isEmpty()) {
               firstState.setValue(null);
               Navigator.Companion companion = Navigator.Companion;
               logger.d("ProviderEdit", h6.t_2.c);
            } else {
               secondState.setValue(true);
            }
            return unit;
         }
         case 2: {
            Function3 onSubmit = (Function3)callback;
            MutableIntState firstValue = (MutableIntState)first;
            MutableIntState secondValue = (MutableIntState)second;
            // The values are read at invoke time and passed in this order: first, second, then the
            // string held in state.
            onSubmit.invoke(firstValue.getIntValue(), secondValue.getIntValue(), (String)state.getValue());
            return unit;
         }
         case 3: {
            Context ctx = (Context)first;
            CoroutineScope scope = (CoroutineScope)second;
            Function1 onResult = (Function1)callback;
            Uri src = (Uri)state.getValue();
            // A null Uri logs and shows a long toast instead, and nothing reaches onResult on this
            // path.
            if (src == null) {
               Object log = AppLog.INSTANCE;
               AppLog.log("AvatarPicker", "crop unavailable and no source uri to fall back to");
               Toast.makeText(ctx, ctx.getString(R.string.avatar_crop_unusable), 1).show();
            } else {
               h7.c0_2.x(scope, null, null, new SuspendAction(ctx, src, onResult, null, 8), 3);
            }
            return unit;
         }
         case 4: {
            Bitmap bitmap = (Bitmap)callback;
            CoroutineScope launchScope = (CoroutineScope)first;
            Context context = (Context)second;
            MutableState flagState = this.state;
            // The flag is set before the null check, so it becomes true even when bitmap is null
            // and nothing else runs. The same state object is then handed to the SuspendAction.
            flagState.setValue(true);
            if (bitmap != null) {
               h7.c0_2.x(launchScope, null, null, new SuspendAction(context, bitmap, flagState, null, 17), 3);
            }
            return unit;
         }
         default: {
            String displayName = (String)first;
            Skill initial = (Skill)second;
            Function1 onParsed = (Function1)callback;
            // A null parse result changes nothing, and onParsed is not called.
            ParsedSkill parsed = SkillParser.INSTANCE.parse((String)state.getValue(), displayName);
            if (parsed != null) {
               // With no initial skill, a placeholder supplies a fresh id, enabled true, null
               // compatibility, no allowed tools and lastModified 0. Its name and empty text
               // fields are overwritten on the next line.
               Skill base = initial == null ? new Skill(IdGenerator.INSTANCE.newId(), parsed.getName(), "", "", true, null, java.util.Collections.emptyList(), 0L) : initial;
               // The result keeps id, enabled flag, compatibility, allowed tools and last-modified
               // from base and takes name, description and body from the parse, so re-parsing an
               // existing skill preserves its id.
               onParsed.invoke(new Skill(base.getSkillId(), parsed.getName(), parsed.getDescription(), parsed.getBody(), base.getEnabled(), base.getSkillCompatibility(), base.getSkillAllowedTools(), base.getLastModified()));
            }
            return unit;
         }
      }
   }
}
