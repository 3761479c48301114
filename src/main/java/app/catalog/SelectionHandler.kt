/*
 * Wraps five unrelated callbacks behind one function type. The constructor that is used fixes the
 * mode, and invoke branches on that mode. Each constructor stores its arguments in the same
 * untyped fields, and invoke casts them back, so the cast types in each branch must match the
 * constructor for that mode. Mode 0 selects a catalog item, mode 1 handles key events that scroll
 * by a fixed step, mode 2 forwards a focused catalog row, mode 3 handles a pick in the
 * channel-group panel, and mode 4 forwards a card focus.
 */
package app.catalog

import app.home3.ErrorEvent
import app.home3.FocusedCatalogSelection
import app.ui4.scrollToOffset
import com.sysalin.tv.domain.model.MetaPreview
import g1.MutableIntState
import g1.MutableState
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import o2.KeyCodes
import o2.KeyEventWrapper
import o2.KeyMapper
import y.ActionContinuation

/**
 * Most modes return Unit. Mode 1 returns a Boolean that tells whether the key event was consumed.
 */
class SelectionHandler : (Any?) -> Any? {
    // Selects which of the constructors built this handler and so how invoke behaves.
    private val mode: Int
    private val state: MutableState<Any?>
    /**
     * Per mode: the section key, the scroll continuation, the row callback, the TimelineStore, or
     * the focus callback.
     */
    private val input: Any?
    private val onSelect: Any?
    private val valueState: Any?
    // The group panel's states (mode 3): the list index, open flag, moved group, settings, cache, focus.
    private var panel: Array<Any?> = emptyArray()

    constructor(
        input: String,
        onSelect: (String, String, String?) -> Unit,
        state: MutableState<Any?>,
        valueState: MutableState<Any?>,
    ) {
        this.mode = 0
        this.input = input
        this.onSelect = onSelect
        this.state = state
        this.valueState = valueState
    }

    /**
     * Mode 1: onSelect holds the current scroll index and valueState the coroutine scope that runs
     * the scroll.
     */
    constructor(
        input: ActionContinuation,
        onSelect: MutableIntState,
        valueState: CoroutineScope,
        state: MutableState<Any?>,
    ) {
        this.mode = 1
        this.input = input
        this.onSelect = onSelect
        this.valueState = valueState
        this.state = state
    }

    /**
     * Mode 2: state holds the last forwarded row and valueState a retry counter.
     */
    constructor(
        state: MutableState<Any?>,
        input: (FocusedCatalogSelection) -> Unit,
        onSelect: (Int) -> Unit,
        valueState: MutableIntState,
    ) {
        this.mode = 2
        this.state = state
        this.input = input
        this.onSelect = onSelect
        this.valueState = valueState
    }

    /** The group panel's pick ([app.ui3.TimelineSection]): shows the picked group's channels and closes the panel. */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        onRefresh: Function0<*>, dataStore: app.ui3.TimelineStore, scope: CoroutineScope, anchorState: g1.i1_2<*>,
        offsetState: g1.i1_2<*>, loadState: g1.i1_2<*>, expandedState: g1.p1_2, listState: g1.i1_2<*>,
        filterState: g1.i1_2<*>, lazyState: g1.q1_2, focusState: g1.q1_2, dragState: g1.i1_2<*>,
        settingsState: g1.i1_2<*>, cacheStore: g1.i1_2<*>, retryState: b2.z_2,
    ) {
        this.mode = 3
        this.input = dataStore
        this.onSelect = onRefresh
        this.state = anchorState as MutableState<Any?>
        this.valueState = scope
        this.panel = arrayOf(expandedState, listState, dragState, settingsState, cacheStore, retryState)
    }

    /** A continue-watching row's card focus (ContinueWatchingItemContent): the focused card goes to [onFocus]. */
    @Suppress("UNUSED_PARAMETER")
    constructor(onFocus: (Any?) -> Unit, kind: Int) {
        // kind is ignored. A fresh, unused state holder fills the non-null field.
        this.mode = 4
        this.input = onFocus
        this.onSelect = null
        this.state = androidx.compose.runtime.mutableStateOf<Any?>(null)
        this.valueState = null
    }

    override fun invoke(p1: Any?): Any? {
        when (this.mode) {
            4 -> return (input as (Any?) -> Unit).invoke(p1)

            3 -> {
                // The picked group's channels show from the first one; the panel then closes as its Back
                // closes it, and the screen refreshes. A blocked group is not opened: it asks for the PIN.
                val store = input as app.ui3.TimelineStore
                val group = p1 as app.livetv2.ChannelGroup
                if (store.isBlocked(group)) store.askGroupPin(group) else {
                    store.selectGroup(group.id)
                    (panel[0] as g1.p1_2).intValue = 0
                }
                // The panel indexes follow the array built in the mode-3 constructor (list, drag,
                // settings, cache, retry). This reset and the refresh run even when the group was
                // blocked and only the PIN was asked for.
                app.player.SettingsResetAction(
                    panel[1] as g1.i1_2<*>, panel[2] as g1.i1_2<*>, panel[3] as g1.i1_2<*>, panel[4] as g1.i1_2<*>, panel[5] as b2.z_2,
                ).invoke()
                (onSelect as Function0<*>).invoke()
                return Unit
            }

            // The selected id and the section key are stored before the callback runs, so the
            // callback already sees them.
            0 -> {
                val item = p1 as MetaPreview
                state.value = item.id
                (valueState as MutableState<Any?>).value = input as String
                (onSelect as (String, String, String?) -> Unit)(item.id, item.apiType, null)
                return Unit
            }

            1 -> {
                val event = (p1 as KeyEventWrapper).event
                val index = onSelect as MutableIntState
                val scope = valueState as CoroutineScope
                val offset = input as ActionContinuation
                val isFocused = state
                // An event whose action code is not 2 returns false and is left for other
                // handlers.
                if (KeyMapper.keyAction(event) != 2) return false
                // Step by 260 in either direction, clamped to the available range.
                if (KeyCodes.matches(KeyMapper.toKey(event.keyCode), KeyCodes.FORWARD) && offset.start.intValue < offset.end.intValue) {
                    scrollToOffset(
                        offset,
                        scope,
                        index,
                        isFocused,
                        (max(index.intValue, offset.start.intValue) + 260).coerceAtMost(offset.end.intValue),
                    )
                    return true
                }
                // For example, index 400, start 500 gives min(400, 500) - 260 = 140. Back is
                // ignored once start is 0.
                if (KeyCodes.matches(KeyMapper.toKey(event.keyCode), KeyCodes.BACK) && offset.start.intValue > 0) {
                    scrollToOffset(
                        offset,
                        scope,
                        index,
                        isFocused,
                        (min(index.intValue, offset.start.intValue) - 260).coerceAtLeast(0),
                    )
                    return true
                }
                return false
            }

            else -> {
                val row = p1 as FocusedCatalogSelection
                val isError = row.payload is ErrorEvent
                // The same row arriving again is dropped, unless its payload is an error. An error
                // row is forwarded every time, and the counter is then bumped, for example from 2
                // to 3.
                if (state.value != row || isError) {
                    (input as (FocusedCatalogSelection) -> Unit).invoke(row)
                    if (isError) {
                        (onSelect as (Int) -> Unit)((valueState as MutableIntState).intValue + 1)
                    }
                }
                return Unit
            }
        }
    }
}
