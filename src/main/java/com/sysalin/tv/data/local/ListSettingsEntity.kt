package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.progress.ProfileManager
import com.sysalin.tv.domain.model.LibrarySourceMode
import ixrivo.AnimeIdSource
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/** The active profile's library settings ("trakt_settings"): where the library lives. */
@OptIn(ExperimentalCoroutinesApi::class)
class ListSettingsEntity(
    val dataStoreFactory: PreferenceStore,
    private val profileManager: ProfileManager,
) {
    val sourceModeKey = stringPreferencesKey("library_source_mode")
    val syncSourceKey = stringPreferencesKey("library_sync_source")
    val animeIdSourceKey = stringPreferencesKey("anime_id_source")
    /** The selected list ids (PreferenceUpdateLambda case 21 adds one), the sort and its direction by name (cases 23, 24). */
    val selectedIdsKey = stringSetPreferencesKey("selected_list_ids")
    val sortKey = stringPreferencesKey("library_sort")
    val sortOrderKey = stringPreferencesKey("library_sort_order")
    /** The two flags [FlagFilterCollector] reads; never stored reads as enabled. */
    val firstFlagKey = booleanPreferencesKey("first_flag")
    val secondFlagKey = booleanPreferencesKey("second_flag")

    fun dataStoreFor(profileId: Int): DataStore<Preferences> = dataStoreFactory.getDataStore(profileId, STORE_NAME)

    /** The active profile's store and its continue-watching window (days) key. */
    val dataStore: DataStore<Preferences> get() = dataStoreFor(profileManager.activeProfileId.value)
    val continueWatchingWindowKey = intPreferencesKey("continue_watching_window")
    /** Whether the details page shows Trakt comments (CommentsStoreWrite kind 3). */
    val commentsVisibleKey = booleanPreferencesKey("trakt_comments_visible")
    /** The active profile's comments choice, then every change; never stored reads as shown. */
    val commentsVisible: Flow<Boolean> = profileManager.activeProfileId.flatMapLatest { dataStoreFor(it).data }.map { it[commentsVisibleKey] ?: true }.distinctUntilChanged()
    val ioDispatcher: kotlin.coroutines.CoroutineContext get() = kotlinx.coroutines.Dispatchers.IO
    /** The active profile's store, which the settings writes ([StoreTask]) edit. */
    val dispatcher: DataStore<Preferences> get() = dataStore

    /** The settings; a value never stored, or one no longer known, reads as the default. */
    val settings: Flow<LibrarySettings> = profileManager.activeProfileId.flatMapLatest { dataStoreFor(it).data }.map { p ->
        LibrarySettings(
            librarySourceMode = p[sourceModeKey]?.let { name -> LibrarySourceMode.entries.firstOrNull { it.name == name } }
                ?: DEFAULT_SETTINGS.librarySourceMode,
            animeIdSource = p[animeIdSourceKey]?.let { name -> AnimeIdSource.entries.firstOrNull { it.name == name } }
                ?: DEFAULT_SETTINGS.animeIdSource,
        )
    }.distinctUntilChanged()

    /** The settings as they are now, then every change. */
    val settingsState: Flow<LibrarySettings> get() = settings

    /** The settings as they are now, then every change (what `ixrivo.SettingsSyncLauncher` follows). */
    val updates: Flow<LibrarySettings> get() = settings

    /** Only the changes after the current settings. */
    val settingsUpdates: Flow<LibrarySettings> = settings.drop(1)

    /** The profile's stored library mode; unknown or never stored reads as LOCAL. */
    suspend fun getLibrarySourceMode(profileId: Int): LibrarySourceMode =
        dataStoreFor(profileId).data.first()[sourceModeKey]?.let { name -> LibrarySourceMode.entries.firstOrNull { it.name == name } }
            ?: DEFAULT_SETTINGS.librarySourceMode

    /** The profile's stored watched source; unknown or never stored reads as LOCAL. */
    suspend fun getLibrarySyncSource(profileId: Int): LibrarySyncSource =
        dataStoreFor(profileId).data.first()[syncSourceKey]?.let { name -> LibrarySyncSource.entries.firstOrNull { it.name == name } }
            ?: LibrarySyncSource.LOCAL

    /** The library settings of a profile. */
    data class LibrarySettings(
        val librarySourceMode: LibrarySourceMode = LibrarySourceMode.LOCAL,
        val animeIdSource: AnimeIdSource = AnimeIdSource.DEFAULT,
    )

    companion object {
        const val STORE_NAME = "trakt_settings"

        @JvmField
        val DEFAULT_SETTINGS = LibrarySettings()
    }
}
