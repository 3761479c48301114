// Stand-in for the UI toolkit (Jetpack Compose ui FocusState under a renamed package, compiled-form
// accessors), written for this project. retry.BooleanUpdateEvent is the focus state the compiled-form
// callers receive in onFocusChanged and read as functions: isFocused(), hasFocus(), value() and isActive() (focused),
// or as isOn (focused) / isLocked (captured).
// It is a b2.h0_2 (FocusState), and b2.i0_2 (the states onFocusChanged delivers) implements it.
// isFocused() takes an empty vararg only so that its JVM signature differs from the isFocused getter.
package retry

interface BooleanUpdateEvent : b2.h0_2 {
    fun isFocused(vararg none: Unit): Boolean = isFocused
    fun hasFocus(): Boolean = hasFocus
    fun value(): Boolean = isFocused
    fun isActive(): Boolean = isFocused
    /** Renamed readers some callers use: isOn is isFocused, isLocked is isCaptured (focus held by captureFocus). */
    val isOn: Boolean get() = isFocused
    val isLocked: Boolean get() = isCaptured
    /** hasFocus under the compiled-form property name (as b2.i0_2.b()). */
    val b: Boolean get() = hasFocus
}
