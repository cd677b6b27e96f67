package app.debug;

import android.content.Context;
import android.widget.Toast;

import app.skill.AndroidClipboard;
import app.skill.Clipboard;

import com.jaltaRix.carter.R;

import core.Unit;

import functions.Function0;

import text.HighlightResult;

/**
 * A no-argument callback that copies text to the clipboard and then shows a confirmation toast.
 */
public final class CopyTextAction implements Function0 {
   public final int kind;
   public final Clipboard clipboard;
   public final String text;
   public final Context context;

   /**
    * Kind 0, 1 and every other value all run the same steps. Kind does not change the outcome.
    */
   public CopyTextAction(Clipboard clipboard, String text, Context context, int kind) {
      this.kind = kind;
      this.clipboard = clipboard;
      this.text = text;
      this.context = context;
   }

   @Override
   public final Object invoke() {
      AndroidClipboard androidClipboard;
      HighlightResult copiedText;
      Context toastContext;
      switch(this.kind) {
      case 0:
         // The clipboard must be an AndroidClipboard, or the cast throws ClassCastException before
         // anything is copied.
         androidClipboard = (AndroidClipboard)this.clipboard;
         copiedText = new HighlightResult(this.text, null, 6);
         androidClipboard.setText(copiedText);
         toastContext = this.context;
         // A duration of 0 is Toast.LENGTH_SHORT. The toast appears only after setText returns.
         Toast.makeText(toastContext, toastContext.getString(R.string.copied), 0).show();
         break;
      case 1:
         androidClipboard = (AndroidClipboard)this.clipboard;
         copiedText = new HighlightResult(this.text, null, 6);
         androidClipboard.setText(copiedText);
         toastContext = this.context;
         Toast.makeText(toastContext, toastContext.getString(R.string.copied), 0).show();
         break;
      default:
         androidClipboard = (AndroidClipboard)this.clipboard;
         copiedText = new HighlightResult(this.text, null, 6);
         androidClipboard.setText(copiedText);
         toastContext = this.context;
         Toast.makeText(toastContext, toastContext.getString(R.string.copied), 0).show();
      }

      return Unit.INSTANCE;
   }
}
