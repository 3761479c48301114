/*
 * Turns each preferences snapshot into one Boolean for the downstream collector, reading the key
 * of the settings object that mode selects.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BooleanFilterCollector(
    private val downstream: FlowCollector<Boolean>,
    private val source: FilterSettings,
    private val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Mode 0 falls back to false when its key is unset; any other mode falls back to true.
        if (mode == 0) {
            val enabled = (value as Preferences).get(source.defaultOffKey) as Boolean? ?: false
            downstream.emit(enabled)
        } else {
            val enabled = (value as Preferences).get(source.defaultOnKey) as Boolean? ?: true
            downstream.emit(enabled)
        }
    }
}
