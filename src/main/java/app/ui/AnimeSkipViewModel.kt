/*
 * Holds a query string, a busy flag, a done flag and an event stream, each with a mutable flow
 * plus a read-only view made by asStateFlow or asSharedFlow. Construction starts two tasks,
 * FlowCollectLambda2 cases 0 and 1. submitQuery starts a third task, and which kind it starts
 * depends on whether the trimmed input is blank.
 */
package app.ui

import androidx.lifecycle.ViewModel
import com.sysalin.tv.data.local.SettingsKeys
import com.sysalin.tv.data.remote.api.AnimeSkipApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AnimeSkipViewModel(
    val dataStore: SettingsKeys,
    val animeSkipApi: AnimeSkipApi,
) : ViewModel() {
    val queryState: MutableStateFlow<String> = MutableStateFlow("")
    val query: StateFlow<String> = queryState.asStateFlow()
    val busyState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val busy: StateFlow<Boolean> = busyState.asStateFlow()
    val doneState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val done: StateFlow<Boolean> = doneState.asStateFlow()
    /**
     * Replay is 0 with one extra buffer slot. Events sent while nobody is collecting are not
     * replayed to later collectors, and one pending event can wait for a slow collector.
     */
    val eventSink: MutableSharedFlow<Any> = MutableSharedFlow(0, 1)
    val events: SharedFlow<Any> = eventSink.asSharedFlow()

    init {
        androidx.lifecycle.s0_2.i(this).launch(block = FlowCollectLambda2(this, null, 0))
        androidx.lifecycle.s0_2.i(this).launch(block = FlowCollectLambda2(this, null, 1))
    }

    /**
     * Example: "  abc " trims to "abc" and goes to SuspendTask2 together with onSuccess. "   "
     * trims to blank, so case 2 is launched and onSuccess runs at once, without waiting for that
     * task.
     */
    fun submitQuery(value: String, onSuccess: () -> Unit) {
        val s = value.trim().toString()
        if (s.isBlank()) {
            androidx.lifecycle.s0_2.i(this).launch(block = FlowCollectLambda2(this, null, 2))
            onSuccess.invoke()
            return
        }
        androidx.lifecycle.s0_2.i(this).launch(block = SuspendTask2(this, s, onSuccess, null, 2))
    }
}
