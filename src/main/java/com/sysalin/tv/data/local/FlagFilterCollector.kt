/*
 * Turns each Preferences snapshot into one Boolean and forwards it downstream; mode 0 reads
 * secondFlagKey, and any other mode reads firstFlagKey.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FlagFilterCollector(
    val downstream: FlowCollector<Any?>,
    val settings: ListSettingsEntity,
    val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val b = when (mode) {
            0 -> (value as Preferences).get(settings.secondFlagKey) as Boolean?
            else -> (value as Preferences).get(settings.firstFlagKey) as Boolean?
        }
        // A flag that was never stored counts as enabled.
        downstream.emit(b ?: true)
    }
}
