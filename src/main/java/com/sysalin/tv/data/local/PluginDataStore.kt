package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.progress.ProfileManager
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo
import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * The plugin settings of the active profile ("plugins"): whether plugins run, the plugin
 * repositories added, and the scrapers they list with their on/off state. A profile that uses the
 * primary profile's plugins reads and writes profile 1's store.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class PluginDataStore(
    val dataStoreFactory: PreferenceStore,
    private val profileManager: ProfileManager,
) {
    val pluginsEnabledKey = booleanPreferencesKey("plugins_enabled")
    val repositoriesKey = stringPreferencesKey("repositories")
    val scrapersKey = stringPreferencesKey("scrapers")
    /** Whether the plugin streams are listed under their repository instead of in one list. */
    val groupStreamsByRepositoryKey = booleanPreferencesKey("group_streams_by_repository")

    /** The id of the profile whose plugins the active profile uses. */
    @Suppress("UNCHECKED_CAST")
    private val ownerProfileId: Flow<Int> = combine(
        profileManager.activeProfileId,
        profileManager.profiles,
        ProfileUsageLambda(3, 1, null) as suspend (Int, List<UserProfile>) -> Int,
    ).distinctUntilChanged()

    /** The store of the plugins the active profile uses now. */
    val dataStore: DataStore<Preferences>
        get() {
            val active = profileManager.activeProfileId.value
            val owner = if (profileManager.profiles.value.firstOrNull { it.id == active }?.usesPrimaryPlugins == true) {
                UserProfile.PRIMARY_PROFILE_ID
            } else {
                active
            }
            return dataStoreFactory.getDataStore(owner, STORE_NAME)
        }

    private val preferences: Flow<Preferences> = ownerProfileId.flatMapLatest { dataStoreFactory.getDataStore(it, STORE_NAME).data }

    @Suppress("UNCHECKED_CAST")
    val pluginsEnabled: Flow<Boolean> = (FilteredFlow(preferences, this, 0) as Flow<Boolean>).distinctUntilChanged()
    @Suppress("UNCHECKED_CAST")
    val repositories: Flow<List<PluginRepository>> = (FilteredFlow(preferences, this, 1) as Flow<List<PluginRepository>>).distinctUntilChanged()
    @Suppress("UNCHECKED_CAST")
    val scrapers: Flow<List<ScraperInfo>> = (FilteredFlow(preferences, this, 2) as Flow<List<ScraperInfo>>).distinctUntilChanged()
    val enabledScrapers: Flow<List<ScraperInfo>> = scrapers.map { list -> list.filter { it.enabled } }.distinctUntilChanged()
    val disabledScrapers: Flow<List<ScraperInfo>> = scrapers.map { list -> list.filterNot { it.enabled } }.distinctUntilChanged()

    suspend fun setPluginsEnabled(enabled: Boolean) {
        dataStore.edit { it[pluginsEnabledKey] = enabled }
    }

    @Suppress("UNCHECKED_CAST")
    val groupStreamsByRepository: Flow<Boolean> = (FilteredFlow(preferences, this, 3) as Flow<Boolean>).distinctUntilChanged()

    suspend fun setGroupStreamsByRepository(enabled: Boolean) {
        dataStore.edit { it[groupStreamsByRepositoryKey] = enabled }
    }

    /** Replaces the repositories and scrapers in one write, so readers never see one without the other. */
    suspend fun save(repositories: List<PluginRepository>, scrapers: List<ScraperInfo>) {
        dataStore.edit {
            it[repositoriesKey] = json.encodeToString(repositoryList, repositories)
            it[scrapersKey] = json.encodeToString(scraperList, scrapers)
        }
    }

    /** Applies [transform] to the stored scrapers. */
    suspend fun updateScrapers(transform: (List<ScraperInfo>) -> List<ScraperInfo>) {
        dataStore.edit { it[scrapersKey] = json.encodeToString(scraperList, transform(decodeScrapers(it[scrapersKey]))) }
    }

    companion object {
        const val STORE_NAME = "plugins"
        private val json = Json { ignoreUnknownKeys = true }
        private val repositoryList = ListSerializer(PluginRepository.serializer())
        private val scraperList = ListSerializer(ScraperInfo.serializer())

        /** Unreadable stored text reads as no repositories. */
        fun decodeRepositories(raw: String?): List<PluginRepository> =
            raw?.let { runCatching { json.decodeFromString(repositoryList, it) }.getOrNull() } ?: emptyList()

        fun decodeScrapers(raw: String?): List<ScraperInfo> =
            raw?.let { runCatching { json.decodeFromString(scraperList, it) }.getOrNull() } ?: emptyList()
    }
}
