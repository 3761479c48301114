package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * One Anime Skip setting read from a profile's "animeskip_settings" preferences: variant 0 the
 * client ID ("" when none is stored), any other variant whether skip segments are fetched (off
 * until set).
 */
internal class CleanedTitleCache(
    private val preferences: Flow<Preferences>,
    private val owner: SettingsKeys,
    private val variant: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        preferences.collect { prefs ->
            collector.emit(if (variant == 0) prefs[owner.clientIdKey].orEmpty() else prefs[owner.enabledKey] ?: false)
        }
    }
}
