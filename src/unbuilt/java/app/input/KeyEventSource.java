/*
 * Declares the key and pre-key entry points, each returning a boolean.
 */
package app.input;

import android.view.KeyEvent;

import app.widget.n_2;

public interface KeyEventSource extends n_2 {
    boolean handleKey(KeyEvent keyEvent);

    boolean handlePreKey(KeyEvent keyEvent);
}
