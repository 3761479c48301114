package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * One value read from a settings store's preferences on every change of [upstream]. [selector] picks
 * the value and [owner] holds its key: 4 is the player's aspect mode of [LocalPlayerPreferences]
 * (0, fit, when never set).
 */
class AspectModeFlow(
    val upstream: Flow<Preferences>,
    val owner: Any,
    val selector: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect { prefs ->
            collector.emit(
                when (selector) {
                    4 -> prefs[(owner as LocalPlayerPreferences).aspectModeKey] ?: 0
                    else -> throw IllegalArgumentException("No setting of selector $selector")
                }
            )
        }
    }
}
