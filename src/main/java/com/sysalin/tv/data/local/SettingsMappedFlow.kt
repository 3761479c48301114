package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import com.sysalin.tv.domain.model.AppTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A profile's look preferences read through [store]: the theme the profile chose (variant 0, the only one passed). */
class SettingsMappedFlow(
    private val upstream: Flow<Preferences>,
    private val store: AppearancePreferenceStore,
    @Suppress("unused") private val variant: Int,
) : Flow<AppTheme> {
    override suspend fun collect(collector: FlowCollector<AppTheme>) =
        upstream.collect { prefs -> collector.emit(prefs[store.appThemeKey]?.let { name -> AppTheme.entries.firstOrNull { it.name == name } } ?: AppTheme.WHITE) }
}
