package app.player

import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Text

/** SelectableItemContent's focus listener: [focused] holds whether the item has focus (kind kept). */
class DebridPickerKind(private val kind: Int, private val focused: g1.i1_2<*>) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: Any?) { (focused as g1.i1_2<Any?>).value = (state as b2.h0_2).isFocused }
}

/** SelectableItemContent's click: hands the item's [value] to [onSelect] (kind kept). */
class ActionContinuation(private val value: Int, private val kind: Int, private val onSelect: Function1<*, *>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() { (onSelect as Function1<Any?, Any?>).invoke(value) }
}

/** SelectableItemContent's button (kind 0) and card (kind 1) content: the value, marked ✓ when selected (focus state kept). */
class DetailsContent(private val value: Int, private val selected: Boolean, private val focused: g1.i1_2<*>?) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        invokeComposable({ Text(if (selected) "✓ $value" else value.toString()) }, composer as g1.n_2, changed as Int)
        return Unit
    }
}
