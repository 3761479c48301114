package update

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlin.coroutines.CoroutineContext

/**
 * The update preferences (the update_settings store): the banner/auto-update switch, automatic
 * download and install, the channel, the last seen tag and check time, the version last handed to
 * the installer, and where the releases feed is read from.
 */
class PlaybackSession(
    val dataStore: DataStore<Preferences>,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /** The app's update_settings store (the first-commit UpdateSettings Context delegate). */
    constructor(context: Context) : this(
        UpdateSettings.`updateSettingsDataStore$delegate`.getValue(context.applicationContext, UpdateSettings.delegatedProperties[0]),
    )

    /** The context the background job writes in; the same dispatcher. */
    val ioContext: CoroutineContext
        get() = dispatcher

    val autoUpdateEnabled: Flow<Boolean> = dataStore.data.map { it[AUTO_UPDATE] ?: true }

    val autoDownloadEnabled: Flow<Boolean> = dataStore.data.map { it[AUTO_DOWNLOAD] ?: false }

    val autoInstallEnabled: Flow<Boolean> = dataStore.data.map { it[AUTO_INSTALL] ?: false }

    val lastTagFlow: Flow<String?> = dataStore.data.map { it[LAST_TAG] }

    val lastAutoInstallVersion: Flow<String?> = dataStore.data.map { it[LAST_AUTO_INSTALL_VERSION] }

    /** The releases feed; the setting points it elsewhere (a local server). */
    val releasesUrl: Flow<String> = dataStore.data.map { it[RELEASES_URL]?.takeIf(String::isNotBlank) ?: DEFAULT_RELEASES_URL }

    /** The stored channel; an unknown or missing name reads as STABLE. */
    suspend fun getChannel(): UpdateChannel {
        val name = dataStore.data.first()[CHANNEL]
        return UpdateChannel.entries.firstOrNull { it.name == name } ?: UpdateChannel.STABLE
    }

    suspend fun currentChannel(): UpdateChannel = getChannel()

    suspend fun setChannel(channel: UpdateChannel) {
        dataStore.edit { it[CHANNEL] = channel.name }
    }

    /** Stores the banner/auto-update switch. */
    suspend fun store(enabled: Boolean) {
        dataStore.edit { it[AUTO_UPDATE] = enabled }
    }

    suspend fun setReleasesUrl(url: String) {
        dataStore.edit { it[RELEASES_URL] = url }
    }

    suspend fun saveLastCheckTime(timeMillis: Long) {
        dataStore.edit { it[LAST_CHECK_TIME] = timeMillis }
    }

    suspend fun saveLastAutoInstallVersion(version: String) {
        dataStore.edit { it[LAST_AUTO_INSTALL_VERSION] = version }
    }

    /** Stores [tag] as the last release tag seen (the banner is not shown again for it). */
    suspend fun saveLastTag(tag: String) {
        dataStore.edit { it[LAST_TAG] = tag }
    }

    companion object {
        /** The releases feed of the app's repository (GitHub's releases API shape). */
        const val DEFAULT_RELEASES_URL = "https://api.github.example/repos/sysalin/tv/releases"

        private val AUTO_UPDATE = booleanPreferencesKey("auto_update_enabled")
        private val AUTO_DOWNLOAD = booleanPreferencesKey("auto_download_enabled")
        private val AUTO_INSTALL = booleanPreferencesKey("auto_install_enabled")
        private val CHANNEL = stringPreferencesKey("update_channel")
        private val LAST_TAG = stringPreferencesKey("last_tag")
        private val LAST_CHECK_TIME = longPreferencesKey("last_check_time")
        private val LAST_AUTO_INSTALL_VERSION = stringPreferencesKey("last_auto_install_version")
        private val RELEASES_URL = stringPreferencesKey("releases_url")
    }
}
