/*
 * Focus callback for one item in an indexed list. It copies focus into focusedState and, when the
 * item gains focus, makes itemIndex the selected index and calls onSelected. The two public
 * constructors differ only in argument order and set kind to 0 or 1. Both kinds run the same
 * steps.
 */
package app.ui4

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FocusChangeListener private constructor(
    val kind: Int,
    val indexState: MutableIntState,
    val itemIndex: Int,
    val onSelected: (Int) -> Unit,
    val focusedState: MutableState<Boolean>
) : (FocusState) -> Unit {

    constructor(
        itemIndex: Int,
        onSelected: (Int) -> Unit,
        focusedState: MutableState<Boolean>,
        indexState: MutableIntState
    ) : this(0, indexState, itemIndex, onSelected, focusedState)

    constructor(
        indexState: MutableIntState,
        itemIndex: Int,
        onSelected: (Int) -> Unit,
        focusedState: MutableState<Boolean>
    ) : this(1, indexState, itemIndex, onSelected, focusedState)

    override fun invoke(focusState: FocusState) {
        if (kind == 0) {
            val isFocused = (focusState as b2.i0_2).b()
            focusedState.value = isFocused
            if (isFocused) {
                // The index is written only when it differs, but onSelected still runs on every
                // focus gain, even for the item already selected.
                if (indexState.intValue != itemIndex) indexState.intValue = itemIndex
                onSelected(itemIndex)
            }
        } else {
            val isFocused = (focusState as b2.i0_2).b()
            focusedState.value = isFocused
            if (isFocused) {
                if (indexState.intValue != itemIndex) indexState.intValue = itemIndex
                onSelected(itemIndex)
            }
        }
    }
}
