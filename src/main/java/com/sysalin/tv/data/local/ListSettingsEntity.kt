package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.progress.ProfileManager
import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/** The active profile's library settings ("trakt_settings"): where the library lives. */
@OptIn(ExperimentalCoroutinesApi::class)
class ListSettingsEntity(
    val dataStoreFactory: PreferenceStore,
    private val profileManager: ProfileManager,
) {
    val sourceModeKey = stringPreferencesKey("library_source_mode")

    fun dataStoreFor(profileId: Int): DataStore<Preferences> = dataStoreFactory.getDataStore(profileId, STORE_NAME)

    /** The settings; a value never stored, or one no longer known, reads as the default. */
    val settings: Flow<LibrarySettings> = profileManager.activeProfileId.flatMapLatest { dataStoreFor(it).data }.map { p ->
        LibrarySettings(
            librarySourceMode = p[sourceModeKey]?.let { name -> LibrarySourceMode.entries.firstOrNull { it.name == name } }
                ?: DEFAULT_SETTINGS.librarySourceMode,
        )
    }.distinctUntilChanged()

    /** The library settings of a profile. */
    data class LibrarySettings(val librarySourceMode: LibrarySourceMode = LibrarySourceMode.LOCAL)

    companion object {
        const val STORE_NAME = "trakt_settings"

        @JvmField
        val DEFAULT_SETTINGS = LibrarySettings()
    }
}
