/*
 * Implements one (Any?) -> Any? callback whose behaviour is chosen by switchingId, so a single
 * class serves as many different callbacks over one shared MutableState. Each branch casts the
 * incoming value to the type it expects. It then writes a derived value into dispatch2, hands off
 * to StringResources.bindToState, or reads dispatch2 to compute a result. Most branches return
 * Unit, but branch 8 returns a Boolean and branch 6 returns a new EffectDisposer. A value of the
 * wrong type makes the cast throw ClassCastException.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates
import app.dispatch2.StringResources
import app.livetv2.ChannelGroup
import app.livetv2.EpgSourceChannels
import app.lazylayout.LazyLayoutBuilder
import app.ondemand.ListItemGetter
import app.ui3.ModuleIds
import app.text.FlagResult
import app.ui.actions.EffectDisposer
import retry.BooleanUpdateEvent
import q1.s_2
import coil3.compose.AsyncImagePainter

/**
 * switchingId is fixed at construction, and any id not listed from 0 to 28, including negative
 * ones, reaches the final branch.
 */
class StateUpdater(val switchingId: Int, val dispatch2: MutableState<Any?>) :
    (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (switchingId) {
            0 -> {
                // Branches 0, 1, 2, 11 and 20 store the cast value unchanged, and a mismatched
                // type throws before the state is touched.
                dispatch2.value = value as FlagResult
                Unit
            }
            1 -> {
                dispatch2.value = value as Boolean
                Unit
            }
            2 -> {
                dispatch2.value = value as Boolean
                Unit
            }
            3 -> {
                // Branches 3 to 5, 15 to 19, 21 and 23 pass the event and state to
                // StringResources.bindToState and write nothing here themselves.
                StringResources.bindToState(value as BooleanUpdateEvent, dispatch2)
                Unit
            }
            4 -> {
                val event = value as BooleanUpdateEvent
                StringResources.bindToState(event, dispatch2)
                Unit
            }
            5 -> {
                val event = value as BooleanUpdateEvent
                StringResources.bindToState(event, dispatch2)
                Unit
            }
            6 -> {
                // Ignores value and returns an EffectDisposer built over the same state with the
                // argument 5.
                EffectDisposer(dispatch2, 5)
            }
            7 -> {
                val event = value as BooleanUpdateEvent
                dispatch2.value = event.isLocked
                event.isLocked
                Unit
            }
            8 -> {
                // Returns whether the item matches the selected source; no selection matches all.
                val obj = value as EpgSourceChannels
                // A selection that is not a String makes the cast throw; with selection "a",
                // sourceId "a" gives true and sourceId "b" gives false.
                if (dispatch2.value == null || obj.sourceId == dispatch2.value as String?) {
                    true
                } else {
                    false
                }
            }
            9 -> {
                val coordinates = value as LayoutCoordinates
                val rootCoordinates = coordinates.findRootCoordinates()
                // Passing true clips the box to the bounds of its ancestors, so a partly
                // off-screen element yields a smaller Rect in root coordinates.
                val position = rootCoordinates.localBoundingBoxOf(coordinates, true)
                dispatch2.value = position
                Unit
            }
            10 -> {
                val event = value as BooleanUpdateEvent
                dispatch2.value = event.isOn
                Unit
            }
            11 -> {
                dispatch2.value = value as String
                Unit
            }
            12 -> {
                val group = value as ChannelGroup
                dispatch2.value = group.id
                Unit
            }
            13 -> {
                val group = value as ChannelGroup
                // Groups flagged special are skipped, which leaves the previously stored group in
                // place.
                if (!group.special) {
                    dispatch2.value = group
                }
                Unit
            }
            14 -> {
                // Toggles the id in the stored set.
                val itemId = value as String
                // The state must already hold a Set, so {a,b} with "b" becomes {a} and with "c"
                // becomes {a,b,c}; minus and plus return new sets, so observers see a changed
                // value.
                val current = dispatch2.value as Set<String>
                val newSet = if (current.contains(itemId)) {
                    current.minus(itemId)
                } else {
                    current.plus(itemId)
                }
                dispatch2.value = newSet
                Unit
            }
            15 -> {
                StringResources.bindToState(value as BooleanUpdateEvent, dispatch2)
                Unit
            }
            16 -> {
                StringResources.bindToState(value as BooleanUpdateEvent, dispatch2)
                Unit
            }
            17 -> {
                StringResources.bindToState(value as BooleanUpdateEvent, dispatch2)
                Unit
            }
            18 -> {
                StringResources.bindToState(value as BooleanUpdateEvent, dispatch2)
                Unit
            }
            19 -> {
                StringResources.bindToState(value as BooleanUpdateEvent, dispatch2)
                Unit
            }
            20 -> {
                dispatch2.value = value as Rect
                Unit
            }
            21 -> {
                StringResources.bindToState(value as BooleanUpdateEvent, dispatch2)
                Unit
            }
            22 -> {
                // LazyListScope builder function
                val listScope = value as LazyLayoutBuilder
                // An empty list first emits one placeholder item and still adds an interval of
                // size zero afterwards.
                if ((dispatch2.value as List<Any?>).isEmpty()) {
                    listScope.addItem(null, ModuleIds.emptyListItem, 3)
                }
                // ListItemGetter and AmpDirection both receive this same list instance, so item
                // count and item lookup stay consistent.
                val itemsList = dispatch2.value as List<Any?>
                listScope.addKeyedIntervalItems(
                    itemsList.size,
                    null,
                    ListItemGetter(itemsList, 21),
                    s_2(802480018, AmpDirection(itemsList, 2), true)
                )
                Unit
            }
            23 -> {
                StringResources.bindToState(value as BooleanUpdateEvent, dispatch2)
                Unit
            }
            24 -> {
                // Accepts BooleanUpdateEvent, map event.isOn -> Boolean
                val event = value as BooleanUpdateEvent
                dispatch2.value = event.isOn
                Unit
            }
            25 -> {
                // AsyncImagePainter.State.Success event
                val success = value as AsyncImagePainter.State.Success
                // The cast only checks that the state is a success, and the flag becomes true
                // whatever image was loaded.
                dispatch2.value = true
                Unit
            }
            26 -> {
                // AsyncImagePainter.State.Error event
                val errorState = value as AsyncImagePainter.State.Error
                // Branches 26 to 28 are identical: any error state sets the flag to true, the same
                // value branch 25 writes on success.
                dispatch2.value = true
                Unit
            }
            27 -> {
                val errorState = value as AsyncImagePainter.State.Error
                dispatch2.value = true
                Unit
            }
            28 -> {
                val errorState = value as AsyncImagePainter.State.Error
                dispatch2.value = true
                Unit
            }
            else -> {
                val event = value as BooleanUpdateEvent
                // Either flag suffices, so isOn false with isLocked true stores true.
                dispatch2.value = event.isOn || event.isLocked
                Unit
            }
        }
    }

    /**
     * This constructor always selects branch 0, and the Long argument is not read.
     */
    constructor(dispatch2: MutableState<Any?>, unused: Long) : this(0, dispatch2)
}
