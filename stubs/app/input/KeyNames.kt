// Stand-in for the UI toolkit (Jetpack Compose ui input.key under the names of package app.input the callers use), written for this
// project: KeyEventWrapper is the key event (o2.b_2); KeyCodes / KeyMapper are the Key constants and
// lookups the callers test events with (Key(keyCode), Key equality, the key-down/up type of o2.d_2.c).
package app.input

import androidx.compose.ui.input.key.Key

/** A key event (o2.b_2, androidx KeyEvent) under the name the callers use. */
typealias KeyEventWrapper = o2.b_2

/** Key codes the callers test key events against (OK/select/enter the centre and enter keys, FORWARD/BACK the horizontal d-pad keys). */
object KeyCodes {
    @JvmField val OK = Key.DirectionCenter
    @JvmField val select = Key.DirectionCenter
    @JvmField val triggerKey = Key.DirectionCenter
    @JvmField val enter = Key.Enter
    @JvmField val FORWARD = Key.DirectionRight
    @JvmField val BACK = Key.DirectionLeft
    @JvmField val forwardKey = Key.DirectionRight
    @JvmField val backKey = Key.DirectionLeft
    @JvmField val SELECT_KEYS: Set<Key> = setOf(Key.DirectionCenter, Key.Enter, Key.NumPadEnter)
    @JvmField val BACK_KEYS: Set<Key> = setOf(Key.Back, Key.Escape)
    @JvmStatic fun matches(key: Key, other: Key): Boolean = key == other
    @JvmStatic fun matches(key: Key, keys: Collection<Key>): Boolean = key in keys
    @JvmStatic fun isSame(key: Key, other: Key): Boolean = key == other
}

/** Key and event-type lookups: type/kindOf/keyAction give 2 for a key down, 1 for a key up, 0 otherwise (o2.d_2.c). */
object KeyMapper {
    @JvmStatic fun key(event: android.view.KeyEvent): Key = Key(event.keyCode)
    @JvmStatic fun type(event: android.view.KeyEvent): Int = o2.d_2.c(event)
    @JvmStatic fun kindOf(event: android.view.KeyEvent): Int = o2.d_2.c(event)
    @JvmStatic fun keyAction(event: android.view.KeyEvent): Int = o2.d_2.c(event)
    @JvmStatic fun map(keyCode: Int): Key = Key(keyCode)
    @JvmStatic fun toKey(keyCode: Int): Key = Key(keyCode)
    @JvmStatic fun keyOf(keyCode: Int): Key = Key(keyCode)
    @JvmStatic fun fromKeyCode(keyCode: Int): Key = Key(keyCode)
}
