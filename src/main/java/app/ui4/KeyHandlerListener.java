/*
 * Forwards Android key events to a handler kept in mutable state, which is read again on every
 * event.
 */
package app.ui4;

import android.view.KeyEvent;
import android.view.View;

import g1.MutableState;
import kotlin.jvm.functions.Function3;

public final class KeyHandlerListener implements View.OnKeyListener {
    public final MutableState handlerState;

    public KeyHandlerListener(MutableState handlerState) {
        this.handlerState = handlerState;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // The state must hold a Function3 that returns a non-null Boolean, because the result is
        // unboxed; returning true tells Android the key was consumed.
        return (Boolean) ((Function3) handlerState.getValue()).invoke(keyCode, event.getAction(), event.getRepeatCount());
    }
}
