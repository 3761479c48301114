package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * The plugin store's readers, one a variant ([FilteredFlow] picks it): each snapshot of the store
 * gives 0 whether plugins run (on until turned off), 1 the plugin repositories, 2 the scrapers they
 * list, 3 whether plugin streams are listed under their repository.
 */
class PluginStoreCollector(
    private val collector: FlowCollector<Any?>,
    private val owner: PluginDataStore,
    private val variant: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val prefs = value as Preferences
        collector.emit(
            when (variant) {
                0 -> prefs[owner.pluginsEnabledKey] ?: true
                1 -> PluginDataStore.decodeRepositories(prefs[owner.repositoriesKey])
                2 -> PluginDataStore.decodeScrapers(prefs[owner.scrapersKey])
                else -> prefs[owner.groupStreamsByRepositoryKey] ?: false
            },
        )
    }
}
