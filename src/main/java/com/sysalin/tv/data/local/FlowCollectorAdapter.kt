package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * The collector `CollectDispatchFlow` wraps around its downstream collector, with the store the
 * flow reads and a [kind]: each value is handed on to [downstream] as it came; no file tells which
 * value of the [store] a kind turns it into, so store and kind are kept unused.
 */
class FlowCollectorAdapter(
    val downstream: FlowCollector<Any?>,
    val store: Any?,
    val kind: Int,
) : FlowCollector<Any?> {
    /** Kind 4 ([app.livetv.PreferenceDefaultsLambda]): each index the store emits gets its defaults copied, launched in [scope]. */
    constructor(scope: kotlinx.coroutines.CoroutineScope, store: app.livetv.LiveTvUserStore, kind: Int) : this(
        FlowCollector { index -> scope.launch { store.dispatcher.edit { app.livetv.PreferenceDefaultsLambda(store).applyDefaults(it, index as Int) } } },
        store, kind,
    )

    override suspend fun emit(value: Any?) = downstream.emit(value)

    /** The form `app.ui.detail.localDataContinuation` resumes it by. */
    suspend fun collect(value: Any?) = emit(value)
}
