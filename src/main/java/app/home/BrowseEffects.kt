package app.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.browse.BrowseLayout
import app.browse.FocusMemory
import app.home3.HomeScreenFocusState
import app.ui4.PlayerLifecycleEffect

/** On dispose, saves the list's scroll and the focus of [memory] through [saveFocus] (the home's kind-1 effect). */
class FocusSnapshotEffect(
    private val saveFocus: Function8<*, *, *, *, *, *, *, *, *>, private val listState: g0.f0_2,
    private val memory: FocusMemory, private val layout: BrowseLayout, private val selected: Map<*, *>,
) : DisposableEffectResult {
    override fun dispose() = PlayerLifecycleEffect(
        saveFocus, listState as app.lazylayout.LazyListState,
        HomeScreenFocusState(focusedRowKey = memory.sectionKey, focusedRowIndex = memory.rowIndex, focusedItemIndex = memory.itemIndex),
        layout, selected,
    ).dispose()
}

object FocusStates {
    /** Whether the flag [state] holds is true. */
    fun isSet(state: State<*>): Boolean = state.value == true
}

/** Runs [onResume] on each resume of the lifecycle it observes. */
@Suppress("UNUSED_PARAMETER")
class ResumeObserver(private val onResume: Function0<*>, first: State<*>, second: State<*>, third: State<*>, kind: Int) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) onResume()
    }
}
