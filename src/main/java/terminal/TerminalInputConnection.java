/*
 * Feeds input method text to a terminal view. commitText and finishComposingText let
 * BaseInputConnection update its editable buffer, then sendEditable walks that buffer by code
 * point. Control characters become Ctrl-modified keys, and each code point goes to inputCodePoint.
 * The buffer is then cleared so the same text is not sent again. deleteSurroundingText sends
 * delete key presses for the left side before delegating.
 */
package terminal;

import app.widget.FormatKt;
import app.workspace.TerminalViewLogger;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;

public final class TerminalInputConnection extends BaseInputConnection {
    public final TerminalView terminal;

    /**
     * The base class gets $receiver as its view, while all input goes to targetView; true asks for
     * a full editor with its own editable buffer.
     */
    public TerminalInputConnection(TerminalView targetView, TerminalView $receiver) {
        super($receiver, true);
        this.terminal = targetView;
    }

    public final void sendEditable(Editable text) {
        this.terminal.prepareTextInput();
        int textLengthInChars = text.length();
        int i = 0;
        while (i < textLengthInChars) {
            // A high surrogate is joined with the next char into one code point, so U+D83D
            // followed by U+DE00 gives U+1F600.
            int codePoint = text.charAt(i);
            if (Character.isHighSurrogate((char) codePoint)) {
                if (i + 1 < textLengthInChars) {
                    i++;
                    codePoint = Character.toCodePoint((char) codePoint, text.charAt(i));
                } else {
                    // U+FFFD for a high surrogate without its pair
                    codePoint = 65533;
                }
            }
            int codePoint2 = codePoint;
            boolean controlDown = false;
            this.terminal.client.getClass();
            // Control characters other than ESC are sent as Ctrl plus the matching key
            if (codePoint2 <= 31 && codePoint2 != 27) {
                controlDown = true;
                // Newline becomes carriage return, then each code maps to Ctrl plus a key: 1 gives
                // Ctrl and 'a' (97), 13 gives Ctrl and 'm', and 28 to 31 give backslash, ']', '^'
                // and '_'.
                if (codePoint2 == 10) {
                    codePoint2 = 13;
                }
                switch (codePoint2) {
                    case 28:
                        codePoint2 = 92;
                        break;
                    case 29:
                        codePoint2 = 93;
                        break;
                    case 30:
                        codePoint2 = 94;
                        break;
                    case 31:
                        codePoint2 = 95;
                        break;
                    default:
                        codePoint2 += 96;
                        break;
                }
            }
            this.terminal.inputCodePoint(codePoint2, controlDown, false);
            i++;
        }
    }

    @Override
    public final boolean commitText(CharSequence text, int newCursorPosition) {
        if (TerminalView.loggingEnabled) {
            ((TerminalViewLogger) this.terminal.client).log("IME: commitText(\"" + text + "\", " + newCursorPosition + ')');
        }
        super.commitText(text, newCursorPosition);
        // Without an emulator the committed text stays in the buffer and is not cleared.
        if (this.terminal.emulator == null) {
            return true;
        }
        Editable content = getEditable();
        sendEditable(content);
        content.clear();
        return true;
    }

    @Override
    public final boolean finishComposingText() {
        if (TerminalView.loggingEnabled) {
            ((TerminalViewLogger) this.terminal.client).log("IME: finishComposingText()");
        }
        super.finishComposingText();
        sendEditable(getEditable());
        getEditable().clear();
        return true;
    }

    @Override
    public final boolean deleteSurroundingText(int leftLength, int rightLength) {
        if (TerminalView.loggingEnabled) {
            ((TerminalViewLogger) this.terminal.client).log(FormatKt.concat("IME: deleteSurroundingText(", leftLength, ", ", rightLength, ")"));
        }
        // Action 0 with key code 67 is ACTION_DOWN for KEYCODE_DEL. One press is sent per char on
        // the left, while rightLength only reaches the base implementation.
        KeyEvent deleteKey = new KeyEvent(0, 67);
        int i = 0;
        while (i < leftLength) {
            sendKeyEvent(deleteKey);
            i++;
        }
        return super.deleteSurroundingText(leftLength, rightLength);
    }
}
