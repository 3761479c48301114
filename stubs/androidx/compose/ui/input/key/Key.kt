// Stand-in for the UI toolkit (Jetpack Compose ui input.key), written for this project: key events
// wrap android.view.KeyEvent; onKeyEvent/onPreviewKeyEvent keep their handlers on the modifier chain
// where FocusOwner.dispatchKeyEvent finds them.
package androidx.compose.ui.input.key

import androidx.compose.ui.Modifier

/**
 * Key is a plain class in this stub, so each Key(...) call makes a new object that is equal to,
 * but not identical to, an earlier Key with the same code; in Compose, Key is an inline value
 * class over the same Long.
 */
class Key(val keyCode: Long) {
    val nativeKeyCode: Int get() = (keyCode ushr 32).toInt()
    override fun equals(other: Any?) = other is Key && other.keyCode == keyCode
    override fun hashCode() = keyCode.hashCode()
    override fun toString() = "Key(keyCode=$nativeKeyCode)"

    companion object {
        val Unknown = Key(android.view.KeyEvent.KEYCODE_UNKNOWN)
        val Back = Key(android.view.KeyEvent.KEYCODE_BACK)
        val DirectionUp = Key(android.view.KeyEvent.KEYCODE_DPAD_UP)
        val DirectionDown = Key(android.view.KeyEvent.KEYCODE_DPAD_DOWN)
        val DirectionLeft = Key(android.view.KeyEvent.KEYCODE_DPAD_LEFT)
        val DirectionRight = Key(android.view.KeyEvent.KEYCODE_DPAD_RIGHT)
        val DirectionCenter = Key(android.view.KeyEvent.KEYCODE_DPAD_CENTER)
        val Enter = Key(android.view.KeyEvent.KEYCODE_ENTER)
        val NumPadEnter = Key(android.view.KeyEvent.KEYCODE_NUMPAD_ENTER)
        val Menu = Key(android.view.KeyEvent.KEYCODE_MENU)
        val Backspace = Key(android.view.KeyEvent.KEYCODE_DEL)
        val Delete = Key(android.view.KeyEvent.KEYCODE_FORWARD_DEL)
        val Escape = Key(android.view.KeyEvent.KEYCODE_ESCAPE)
        val Tab = Key(android.view.KeyEvent.KEYCODE_TAB)
        val Spacebar = Key(android.view.KeyEvent.KEYCODE_SPACE)
        val MediaPlayPause = Key(android.view.KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        val MediaPlay = Key(android.view.KeyEvent.KEYCODE_MEDIA_PLAY)
        val MediaPause = Key(android.view.KeyEvent.KEYCODE_MEDIA_PAUSE)
        val MediaFastForward = Key(android.view.KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)
        val MediaRewind = Key(android.view.KeyEvent.KEYCODE_MEDIA_REWIND)
        val MediaNext = Key(android.view.KeyEvent.KEYCODE_MEDIA_NEXT)
        val MediaPrevious = Key(android.view.KeyEvent.KEYCODE_MEDIA_PREVIOUS)
        val MediaStop = Key(android.view.KeyEvent.KEYCODE_MEDIA_STOP)
        val ChannelUp = Key(android.view.KeyEvent.KEYCODE_CHANNEL_UP)
        val ChannelDown = Key(android.view.KeyEvent.KEYCODE_CHANNEL_DOWN)
        val PageUp = Key(android.view.KeyEvent.KEYCODE_PAGE_UP)
        val PageDown = Key(android.view.KeyEvent.KEYCODE_PAGE_DOWN)
        val Info = Key(android.view.KeyEvent.KEYCODE_INFO)
        val Guide = Key(android.view.KeyEvent.KEYCODE_GUIDE)
    }
}

/** Key for an android key code (the toolkit keeps the code in the upper 32 bits). */
fun Key(nativeKeyCode: Int): Key = Key(nativeKeyCode.toLong() shl 32)

val Key.nativeKeyCode: Int get() = (keyCode ushr 32).toInt()

enum class KeyEventType { Unknown, KeyUp, KeyDown }

/** A key event; declared as o2.b_2, the name the compiled-form callers use (field a is the native event). */
typealias KeyEvent = o2.b_2

val KeyEvent.nativeKeyEvent: android.view.KeyEvent get() = a
val KeyEvent.key: Key get() = Key(a.keyCode)
val KeyEvent.type: KeyEventType
    get() = when (a.action) {
        android.view.KeyEvent.ACTION_DOWN -> KeyEventType.KeyDown
        android.view.KeyEvent.ACTION_UP -> KeyEventType.KeyUp
        else -> KeyEventType.Unknown
    }
val KeyEvent.utf16CodePoint: Int get() = a.unicodeChar
val KeyEvent.isShiftPressed: Boolean get() = a.isShiftPressed
val KeyEvent.isCtrlPressed: Boolean get() = a.isCtrlPressed
val KeyEvent.isAltPressed: Boolean get() = a.isAltPressed
val KeyEvent.isMetaPressed: Boolean get() = a.isMetaPressed

/** Holds the key handlers of one modifier. */
class KeyInputElement(
    val onEvent: ((KeyEvent) -> Boolean)?,
    val onPreEvent: ((KeyEvent) -> Boolean)?,
) : w1.q_2.Element

fun Modifier.onKeyEvent(onKeyEvent: (KeyEvent) -> Boolean): w1.ModifierChain = this then KeyInputElement(onKeyEvent, null)
fun Modifier.onPreviewKeyEvent(onPreviewKeyEvent: (KeyEvent) -> Boolean): w1.ModifierChain = this then KeyInputElement(null, onPreviewKeyEvent)
