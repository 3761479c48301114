// Stand-in for the UI toolkit (Jetpack Compose ui input.key KeyEvent), written for this project.
// o2.b_2 is the name the compiled-form callers use for KeyEvent (androidx.compose.ui.input.key.KeyEvent
// is a typealias of it); they read the wrapped android event from field a.
package o2

class b_2(@JvmField val a: android.view.KeyEvent) {
    /** The wrapped android event under its source-form name. */
    val nativeKeyEvent: android.view.KeyEvent get() = a
    val event: android.view.KeyEvent get() = a
    val nativeEvent: android.view.KeyEvent get() = a
    override fun equals(other: Any?) = other is b_2 && other.a == a
    override fun hashCode() = a.hashCode()
    override fun toString() = "KeyEvent($a)"
}
