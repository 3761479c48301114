package app.addons.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import app.collections.CollectionEditorFunction
import app.collections.CollectionMode
import app.data.youtube.MappingFunction
import app.home3.LibraryListLambdas
import app.navigation.ComposeLambda
import app.player.UiContentLambda2

// Forwards an item index to the wrapped callback together with the item at that index;
// kind 6 instead stores the callback's value in the state once focus is gained.
class IndexedItemInvoker(private val callback: Any?, private val items: Any?, private val kind: Int) :
    (Any?) -> Any? {
    /**
     * The index must be a Number for every kind except 6, which expects a FocusState. A wrong type
     * throws ClassCastException. An index outside the list throws IndexOutOfBoundsException.
     * Unlisted kinds fall to the branch that calls the callback as a one-argument function (SetPosterEvent, a key selector).
     */
    override operator fun invoke(index: Any?): Any? {
        when (this.kind) {
            0, 1, 2, 3, 4, 5, 7 ->
                return (this.callback as (Int, Any?) -> Any?).invoke(
                    (index as Number).toInt(),
                    (this.items as List<*>)[index.toInt()]
                )

            // Here items must be a MutableState rather than a list. Losing focus leaves the state
            // unchanged.
            6 -> {
                if ((index as FocusState).isFocused) {
                    (this.items as MutableState<CollectionMode>).value = this.callback as CollectionMode
                }
                return Unit
            }

            8, 9, 10, 11, 19, 20, 21 ->
                return (this.callback as CollectionEditorFunction).invoke(
                    (index as Number).toInt(),
                    (this.items as List<*>)[index.toInt()]
                )

            // These kinds pass only the item, without its index.
            12, 13, 15, 16, 18 ->
                return (this.callback as MappingFunction).invoke((this.items as List<*>)[(index as Number).toInt()])

            14 ->
                return (this.callback as UiContentLambda2).invoke(
                    (index as Number).toInt(),
                    (this.items as List<*>)[index.toInt()]
                )

            // The callback's result is dropped, and the caller always gets the fixed string
            // "episode_card".
            17 -> {
                (this.callback as MappingFunction).invoke((this.items as List<*>)[(index as Number).toInt()])
                return "episode_card"
            }

            27 ->
                return (this.callback as ComposeLambda).invoke(
                    (index as Number).toInt(),
                    (this.items as List<*>)[index.toInt()]
                )

            28 ->
                return (this.callback as LibraryListLambdas).invoke(
                    (index as Number).toInt(),
                    (this.items as List<*>)[index.toInt()]
                )

            else ->
                return (this.callback as Function1<Any?, Any?>).invoke((this.items as List<*>)[(index as Number).toInt()])
        }
    }
}
