// Stand-in for the UI toolkit (Jetpack Compose ui focus state), written for this project.
// b2.h0_2 (FocusState) and b2.i0_2 (FocusStateImpl) are the names the compiled-form callers use;
// androidx.compose.ui.focus.FocusState/FocusStateImpl are typealiases of them.
package b2

interface h0_2 {
    val isFocused: Boolean
    val hasFocus: Boolean
    val isCaptured: Boolean
}

enum class i0_2 : retry.BooleanUpdateEvent {
    Active, ActiveParent, Captured, Inactive;
    override val isFocused get() = this == Active || this == Captured
    override val hasFocus get() = this != Inactive
    override val isCaptured get() = this == Captured
    /** Shortened names the compiled-form callers use: a() isFocused, b() hasFocus. */
    fun a(): Boolean = isFocused
    fun b(): Boolean = hasFocus
}

