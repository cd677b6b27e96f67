/*
 * Copies a fixed string to the system clipboard and confirms it with a short toast, packaged as a
 * no-argument callback. The constructor captures the clipboard, the text, the context for the
 * toast and a kind value, and each call to invoke repeats the copy and the toast and returns Unit.
 */
package app.debug;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.ui.platform.AndroidClipboardManager;
import androidx.compose.ui.platform.ClipboardManager;
import androidx.compose.ui.text.AnnotatedString;

import com.jaltaRix.carter.R;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;


public final class CopyTextAction implements Function0 {
   /**
    * Chooses the switch branch in invoke, but every branch, including default for any other value,
    * runs the same copy-and-toast steps.
    */
   public final int kind;
   public final ClipboardManager clipboard;
   public final String text;
   public final Context context;

   public CopyTextAction(ClipboardManager clipboard, String text, Context context, int kind) {
      this.kind = kind;
      this.clipboard = clipboard;
      this.text = text;
      this.context = context;
   }

   @Override
   public final Object invoke() {
      AndroidClipboardManager androidClipboard;
      AnnotatedString copiedText;
      Context toastContext;
      switch(this.kind) {
      case 0:
         // The cast requires the captured ClipboardManager to be an AndroidClipboardManager; any
         // other implementation throws ClassCastException before anything is copied or shown.
         androidClipboard = (AndroidClipboardManager)this.clipboard;
         // Empty span-style and paragraph-style lists wrap the text as plain text with no
         // formatting.
         copiedText = new AnnotatedString(this.text, java.util.Collections.emptyList(), java.util.Collections.emptyList());
         androidClipboard.setText(copiedText);
         toastContext = this.context;
         // Duration 0 is Toast.LENGTH_SHORT; the message is the copied string resource, resolved
         // through the captured context.
         Toast.makeText(toastContext, toastContext.getString(R.string.copied), 0).show();
         break;
      case 1:
         androidClipboard = (AndroidClipboardManager)this.clipboard;
         copiedText = new AnnotatedString(this.text, java.util.Collections.emptyList(), java.util.Collections.emptyList());
         androidClipboard.setText(copiedText);
         toastContext = this.context;
         Toast.makeText(toastContext, toastContext.getString(R.string.copied), 0).show();
         break;
      default:
         androidClipboard = (AndroidClipboardManager)this.clipboard;
         copiedText = new AnnotatedString(this.text, java.util.Collections.emptyList(), java.util.Collections.emptyList());
         androidClipboard.setText(copiedText);
         toastContext = this.context;
         Toast.makeText(toastContext, toastContext.getString(R.string.copied), 0).show();
      }

      return Unit.INSTANCE;
   }
}
