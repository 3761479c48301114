// Stand-in for the UI toolkit: R8-outlined hash steps of the toolkit's data classes (app.util.p_2), written for
// this project. b(value, hash, factor) / B(hash, factor, value) add a field's hash to the running hash and
// multiply it by the factor (31), as a data class's hashCode does. h(composer) remembers a MutableInteractionSource.
package app.util

object p_2 {
    @JvmStatic fun b(value: Float, hash: Int, factor: Int): Int = (value.hashCode() + hash) * factor
    @JvmStatic fun B(hash: Int, factor: Int, value: Long): Int = (hash + value.hashCode()) * factor
    /** A new MutableInteractionSource kept in the slot just read (remember { MutableInteractionSource() }, compiled form). */
    @JvmStatic fun h(composer: androidx.compose.runtime.internal.SlotComposer): androidx.compose.foundation.interaction.MutableInteractionSource =
        androidx.compose.foundation.interaction.MutableInteractionSource().also { composer.updateRememberedValue(it) }
}
