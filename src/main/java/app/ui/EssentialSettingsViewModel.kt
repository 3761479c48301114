package app.ui

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.core.torrent.TorrentSettings
import com.sysalin.tv.core.torrent.TorrentSettingsData
import com.sysalin.tv.data.local.PlaybackSettings
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.StreamAutoPlayMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Which decoders the player tries first (ExoPlayer's extension renderer mode: off, on, prefer). */
enum class DecoderPriority(val label: String) {
    DEVICE_ONLY("Device decoders only"),
    PREFER_DEVICE("Prefer device decoders"),
    PREFER_APP("Prefer app decoders"),
}

/** The subtitle language: a language code, "none" for no subtitles, or the device's language. */
data class SubtitleLanguageSetting(val language: String, val useDeviceLanguage: Boolean)

/** The player settings the essential settings page shows. */
data class EssentialPlayerSettings(
    val subtitleLanguage: SubtitleLanguageSetting,
    val preferredAudioLanguage: String?,
    val decoderPriority: DecoderPriority,
)

/**
 * The essential settings page: subtitle and audio language and decoder priority, kept in the active
 * profile's player settings store ("player_settings") beside the other player settings.
 */
class EssentialSettingsViewModel(
    val store: PlayerSettingsDataStore,
    // The torrent settings: the page's peer-to-peer row (the first commit's names for this view model
    // in its rows, AddonRepositoryState and PlaybackSettingsStore, read it as settingsStore).
    val settingsStore: TorrentSettings? = null,
) : ViewModel() {
    private val subtitleLanguageKey = stringPreferencesKey("subtitle_language")
    private val subtitleUseDeviceKey = booleanPreferencesKey("subtitle_use_device_language")
    private val decoderPriorityKey = stringPreferencesKey("decoder_priority")

    private val resetting = MutableStateFlow(false)
    /** True while a reset to the defaults is being written. */
    val uiState: StateFlow<Boolean> = resetting

    /** The active profile's settings, read again on every change of its store; unset values read as the player reads them. */
    val playerSettings: Flow<EssentialPlayerSettings> = store.dataStore.data.map { prefs ->
        EssentialPlayerSettings(
            SubtitleLanguageSetting(prefs[subtitleLanguageKey] ?: DEFAULT_STYLE.preferredLanguage, prefs[subtitleUseDeviceKey] ?: DEFAULT_STYLE.isPreferredLanguageSystemDefault),
            prefs[store.preferredAudioLanguageKey],
            prefs[decoderPriorityKey]?.let { name -> DecoderPriority.entries.firstOrNull { it.name == name } }
                ?: DecoderPriority.PREFER_DEVICE,
        )
    }

    /** The same store read as the player reads it (the page's rows from the first commit take these). */
    val playbackSettings: Flow<PlaybackSettings> get() = store.playerSettings

    /** The torrent settings as they change; null without a torrent settings store. */
    val torrentSettings: StateFlow<TorrentSettingsData>? get() = settingsStore?.settings

    /**
     * The page's settings as [FetchContinuation] re-enters this (the page argument is passed as null
     * and not read): a first call reads the current [playerSettings]; a resumed frame (sign bit of
     * its label set) hands back the result it was resumed with.
     */
    @Suppress("UNUSED_PARAMETER")
    fun fetchPage(page: Any?, continuation: Continuation<Any?>): Any? {
        if (continuation is FetchContinuation && continuation.label and Int.MIN_VALUE != 0) {
            return continuation.result.getOrThrow()
        }
        return suspend { playerSettings.first() }.startCoroutineUninterceptedOrReturn(continuation)
    }

    suspend fun setStreamAutoPlayMode(mode: StreamAutoPlayMode) {
        store.dataStore.edit { store.writeStreamAutoPlayMode(it, mode) }
    }

    suspend fun setNextEpisodeAutoplay(enabled: Boolean) {
        store.dataStore.edit { it[store.nextEpisodeAutoplayKey] = enabled }
    }

    suspend fun setPostPlayRecommendations(enabled: Boolean) {
        store.dataStore.edit { it[store.postPlayRecommendationsKey] = enabled }
    }

    suspend fun setUseForcedSubtitles(enabled: Boolean) {
        store.dataStore.edit { it[store.forcedSubtitlesKey] = enabled }
    }

    /** null turns subtitles off; "device" follows the device's language. */
    suspend fun setSubtitleLanguage(language: String?) {
        store.dataStore.edit {
            it[subtitleLanguageKey] = if (language == "device") (it[subtitleLanguageKey]?.takeIf { l -> l != "none" } ?: DEFAULT_STYLE.preferredLanguage) else language ?: "none"
            it[subtitleUseDeviceKey] = language == "device"
        }
    }

    suspend fun setAudioLanguage(language: String?) {
        store.dataStore.edit { if (language == null) it.remove(store.preferredAudioLanguageKey) else it[store.preferredAudioLanguageKey] = language }
    }

    suspend fun setDecoderPriority(priority: DecoderPriority) {
        store.dataStore.edit { it[decoderPriorityKey] = priority.name }
    }

    /** The skip-intro button off (SettingsToggleCoroutine kind 0) and the source setting off (other kinds). */
    suspend fun setNoSkipIntro(disabled: Boolean) = store.setSkipIntroDisabled(disabled)
    suspend fun setSourceDisabled(disabled: Boolean) = store.setSourceDisabled(disabled)

    /** The store under the name ScopedAction reads it. */
    val localStore: PlayerSettingsDataStore get() = store

    /** The decoder priority at [position] in its list (ScopedAction kind 0). */
    suspend fun updateAt(position: Int) = setDecoderPriority(DecoderPriority.entries[position])

    /** Puts the page's settings back to their defaults. */
    fun resetToDefaults() {
        resetting.value = true
        viewModelScope.launch {
            try {
                store.dataStore.edit {
                    it.remove(subtitleLanguageKey)
                    it.remove(subtitleUseDeviceKey)
                    it.remove(decoderPriorityKey)
                    it.remove(store.preferredAudioLanguageKey)
                }
            } finally {
                resetting.value = false
            }
        }
    }
    companion object {
        /** The subtitle language defaults the player's store reads ([PlayerSettingsDataStore.read]). */
        private val DEFAULT_STYLE = com.sysalin.tv.data.local.SubtitleStyleSettings()

        /** A pending focus key's requester takes the focus (PendingKeyResolver); [kind] keeps the form of the call. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun request(kind: Int, requester: b2.z_2, continuation: Continuation<*>): Any? {
            requester.requestFocus()
            return Unit
        }
    }
}
