package app.ui4

import android.view.KeyEvent
import android.view.View

/** A player view's key listener: a key is consumed while [keyConsumed] holds true. */
class ComposeKeyListener(val keyConsumed: androidx.compose.runtime.MutableState<Any?>) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean = keyConsumed.value == true
}
