/*
 * Routes one argument into a captured MutableState, with the behaviour chosen by kind. Some kinds
 * write a value derived from the argument, two call a function stored in the state, and the last
 * reads a map held there. The value of the when is the lambda's result, so kind 0 and the last
 * kind return data while the others return Unit.
 */
package app.coroutines

import androidx.compose.runtime.MutableState
import app.dispatch2.StringResources.applyFocusState
import app.focus.BooleanUpdateEvent
import app.focus.FocusEvent
import app.home3.contentKey as buildContentKey
import app.styling.StylePair
import com.sysalin.tv.domain.model.MetaPreview

class StateSetterLambda(
    val kind: Int,
    val state: MutableState<Any?>?
) : Function1<Any?, Any?> {

    // The flags are not used; this constructor always selects the focus-state branch.
    constructor(first: Boolean, second: Boolean, state: MutableState<Any?>?) : this(7, state)

    /**
     * Every kind asserts a non-null state except 5, which skips a null state.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                // The stored function's Float result is returned as the lambda's result.
                val scrollState = state!!.value as (Float) -> Float
                scrollState(value as Float)
            }


            // Kinds 1, 2 and 3 behave identically and ignore the argument.
            1 -> {
                state!!.value = true
                Unit
            }


            2 -> {
                state!!.value = true
                Unit
            }


            3 -> {
                state!!.value = true
                Unit
            }


            4 -> {
                val state3 = value as StylePair
                // Writes selectedStyle when selected is true and unselectedStyle when it is false.
                val config = if (!state3.selected) state3.unselectedStyle else state3.selectedStyle
                state!!.value = config
                Unit
            }


            5 -> {
                val list = value as List<*>
                // The list replaces the state's value whole.
                state?.value = list
                Unit
            }

            6 -> {
                // Any result of the stored function is discarded.
                val scrollState = state!!.value as (Any?) -> Unit
                scrollState(value)
                Unit
            }
            7 -> {
                val state3 = value as FocusEvent
                applyFocusState(state3 as BooleanUpdateEvent, state!!)
                Unit
            }
            8 -> {
                val event = value as FocusEvent
                state!!.value = (event as BooleanUpdateEvent).isActive()
                Unit
            }
            9 -> {
                state!!.value = (value as BooleanUpdateEvent).isActive()
                Unit
            }
            else -> {
                val meta = value as MetaPreview
                val watched = state!!.value as Map<String, Boolean>
                // Yields true only when the map stores true for the built key; a missing key or
                // false yields false.
                watched[buildContentKey(meta.id, meta.apiType)] == true
            }
        }
    }
}
