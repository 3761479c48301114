// Stand-in for the UI toolkit (Jetpack Compose ui input.key, compiled-form names), written for this
// project. Keys are raw longs holding the android key code in the upper 32 bits. o2.d_2: a(keyCode)
// the key of a code, b(event) the key of an event, c(event) the event type (0 unknown, 1 up, 2 down),
// e(modifier, handler) onKeyEvent, d(modifier, handler) onPreviewKeyEvent (used on text fields).
// o2.a_2: a(k1, k2) key equality, and the key constants the callers read (a Back, d..h the D-pad
// up/down/left/right/center, r Enter, C Menu, G numpad Enter, H/I/J media play/pause/play-pause,
// M media stop, N/O channel up/down).
package o2

import android.view.KeyEvent

object d_2 {
    @JvmStatic fun a(keyCode: Int): Long = keyCode.toLong() shl 32
    @JvmStatic fun b(event: KeyEvent): Long = a(event.keyCode)
    @JvmStatic fun c(event: KeyEvent): Int = when (event.action) {
        KeyEvent.ACTION_UP -> 1
        KeyEvent.ACTION_DOWN -> 2
        else -> 0
    }
    /** onKeyEvent(modifier, handler): the handler gets the key event and says whether it consumed it. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun e(modifier: w1.q_2, handler: Function1<*, *>): w1.ModifierChain =
        modifier.then(androidx.compose.ui.input.key.KeyInputElement({ (handler as Function1<Any?, Any?>).invoke(it) == true }, null))
    /** onPreviewKeyEvent(modifier, handler): as e, but before the focused node's own handlers. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun d(modifier: w1.q_2, handler: Function1<*, *>): w1.ModifierChain =
        modifier.then(androidx.compose.ui.input.key.KeyInputElement(null, { (handler as Function1<Any?, Any?>).invoke(it) == true }))
}

object a_2 {
    @JvmStatic fun a(key1: Long, key2: Long): Boolean = key1 == key2
    @JvmField val a: Long = d_2.a(KeyEvent.KEYCODE_BACK)
    @JvmField val d: Long = d_2.a(KeyEvent.KEYCODE_DPAD_UP)
    @JvmField val e: Long = d_2.a(KeyEvent.KEYCODE_DPAD_DOWN)
    @JvmField val f: Long = d_2.a(KeyEvent.KEYCODE_DPAD_LEFT)
    @JvmField val g: Long = d_2.a(KeyEvent.KEYCODE_DPAD_RIGHT)
    @JvmField val h: Long = d_2.a(KeyEvent.KEYCODE_DPAD_CENTER)
    @JvmField val r: Long = d_2.a(KeyEvent.KEYCODE_ENTER)
    @JvmField val C: Long = d_2.a(KeyEvent.KEYCODE_MENU)
    @JvmField val E: Long = d_2.a(KeyEvent.KEYCODE_PAGE_UP)
    @JvmField val F: Long = d_2.a(KeyEvent.KEYCODE_PAGE_DOWN)
    @JvmField val D: Long = d_2.a(KeyEvent.KEYCODE_SEARCH)
    @JvmField val K: Long = d_2.a(KeyEvent.KEYCODE_MEDIA_REWIND)
    @JvmField val L: Long = d_2.a(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)
    @JvmField val G: Long = d_2.a(KeyEvent.KEYCODE_NUMPAD_ENTER)
    @JvmField val H: Long = d_2.a(KeyEvent.KEYCODE_MEDIA_PLAY)
    @JvmField val I: Long = d_2.a(KeyEvent.KEYCODE_MEDIA_PAUSE)
    @JvmField val J: Long = d_2.a(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
    @JvmField val M: Long = d_2.a(KeyEvent.KEYCODE_MEDIA_STOP)
    @JvmField val N: Long = d_2.a(KeyEvent.KEYCODE_CHANNEL_UP)
    @JvmField val O: Long = d_2.a(KeyEvent.KEYCODE_CHANNEL_DOWN)
}
