package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import app.playback.watchedEpisodes
import kotlinx.coroutines.flow.FlowCollector
import sync.ClearPointerLambda

/**
 * The collector `KeyedFlow` (any selector but 0) wraps around its downstream collector, with a
 * [key] and a [value]: each value is handed on to [downstream] as it came; no file tells what the
 * key and value select, so they are kept unused.
 * `DispatchingFlow` builds it with a [variant] instead (selectors 13 and 14): variant 1 is the
 * shuffler's watched-episodes filter, turning each "watched_items" store snapshot into the
 * (season, episode) pairs of the content [key]; variant 0 hands values on as they came.
 */
class ToggleTomatoesEvent(
    val downstream: FlowCollector<Any?>,
    val key: String,
    val value: ClearPointerLambda?,
    private val variant: Int,
) : FlowCollector<Any?> {
    constructor(downstream: FlowCollector<Any?>, key: String, value: ClearPointerLambda) : this(downstream, key, value, -1)
    constructor(downstream: FlowCollector<Any?>, key: String, variant: Int) : this(downstream, key, null, variant)

    override suspend fun emit(value: Any?) = when (variant) {
        1 -> downstream.emit(watchedEpisodes(value as Preferences, key))
        else -> downstream.emit(value)
    }
}
