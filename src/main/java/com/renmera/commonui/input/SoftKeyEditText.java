/*
 * Defines an EditText whose input connection wraps the one the framework supplies. When the soft
 * keyboard deletes exactly one character before the cursor, the wrapper sends a DEL key down and
 * up pair instead, so code that listens for key events also sees soft-keyboard backspaces. Every
 * other delete request goes to the wrapped connection unchanged.
 */
package com.renmera.commonui.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

public class SoftKeyEditText extends AppCompatEditText {
    public SoftKeyEditText(Context context) {
        super(context);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The wrapper is created as mutable, so the target connection it forwards to may be
        // replaced later.
        return new DeleteAwareInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    public SoftKeyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftKeyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private class DeleteAwareInputConnection extends InputConnectionWrapper {
        public DeleteAwareInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        // A single-character backspace from the soft keyboard is turned into DEL key events
        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only the pair (1, 0) is converted. A call such as (2, 0) or (0, 1) goes straight to
            // the wrapped connection. The method returns true without calling super, so the
            // deletion happens only through handling of the key events.
            if (beforeLength == 1 && afterLength == 0) {
                sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                return true;
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Forwards unchanged. The DEL events created above also pass through here.
            return super.sendKeyEvent(event);
        }
    }
}
