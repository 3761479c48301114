/*
 * Casts each emitted value to Preferences, runs transform on it and emits the result downstream; a
 * value that is not Preferences fails the cast.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/** FlowCollector that applies a mapping to each emitted value. */
class MappingFlowCollector(
    private val downstream: FlowCollector<Any?>,
    private val transform: (Preferences) -> Any?,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val mapped = transform(value as Preferences)
        downstream.emit(mapped)
    }
}
