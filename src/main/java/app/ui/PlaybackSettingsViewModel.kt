package app.ui

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.local.Dv7Mode
import com.sysalin.tv.data.local.FrameRateMatchingMode
import com.sysalin.tv.data.local.LocalStore
import com.sysalin.tv.data.local.PlaybackSettings
import com.sysalin.tv.data.local.PlayerChoice
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.domain.model.DebridStreamSortMode
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The playback settings screen over the active profile's player settings ("player_settings"):
 * the player streams open in, source selection and sorting, HDR / Dolby Vision preferences,
 * buffer and cache. The state follows the store; every setter writes one stored key.
 */
class PlaybackSettingsViewModel(
    val playerStore: PlayerSettingsDataStore,
    /** The device-local player switches (the letterbox flag updatePlaybackFlag writes). */
    val settingsStore: com.sysalin.tv.data.local.LocalPlayerPreferences,
) : ViewModel() {

    val settings: StateFlow<PlaybackSettings> = playerStore.playerSettings
        .stateIn(viewModelScope, SharingStarted.Eagerly, PlaybackSettings())

    /** The player settings store under the name the first commit's settings tasks read it. */
    val localStore: LocalStore get() = playerStore

    /** The same store under the name the subtitle toggles (SettingsSyncLambda) read. */
    val store: LocalStore get() = playerStore

    fun setForcedSubtitles(enabled: Boolean) = save(playerStore.forcedSubtitlesKey, enabled)

    /** The stored settings, read once (the settings tasks' load and refresh, in PlaybackSettingsForms.kt). */
    suspend fun storedSettings(): PlaybackSettings = playerStore.playerSettings.first()

    fun setPlayerChoice(choice: PlayerChoice) = save(playerStore.playerChoiceKey, choice.name)

    fun setSortMode(mode: DebridStreamSortMode) = save(playerStore.sortModeKey, mode.name)

    fun setAutoSelectEnabled(enabled: Boolean) = save(playerStore.autoSelectEnabledKey, enabled)

    fun setPreferHdr(enabled: Boolean) = save(playerStore.preferHdrKey, enabled)

    fun setFrameRateMatching(mode: FrameRateMatchingMode) = save(playerStore.frameRateMatchingKey, mode.name)

    /** Preferring Dolby Vision and avoiding it exclude each other: turning one on turns the other off. */
    fun setPreferDolbyVision(enabled: Boolean) = edit { p ->
        p[playerStore.preferDolbyVisionKey] = enabled
        if (enabled) p[playerStore.avoidDvKey] = false
    }

    fun setAvoidDolbyVision(enabled: Boolean) = edit { p ->
        p[playerStore.avoidDvKey] = enabled
        if (enabled) p[playerStore.preferDolbyVisionKey] = false
    }

    fun setPauseOverlayEnabled(enabled: Boolean) = save(playerStore.pauseOverlayEnabledKey, enabled)

    /** Stores the Dolby Vision 7 mode by name (the store's "hdr_fallback_mode"); the caller launches it. */
    suspend fun saveDv7Mode(mode: Dv7Mode) {
        playerStore.dataStore.edit { it[playerStore.hdrFallbackModeKey] = mode.name }
    }

    /** The audio language tried first; null or blank clears it (the stream's default track). */
    fun setPreferredAudioLanguage(language: String?) = edit { p ->
        val value = language?.trim().orEmpty()
        if (value.isEmpty()) p.remove(playerStore.preferredAudioLanguageKey) else p[playerStore.preferredAudioLanguageKey] = value
    }

    fun setCustomBufferEnabled(enabled: Boolean) = save(playerStore.customBufferEnabledKey, enabled)

    /** The cache size in KB; below 0 is stored as 0. */
    fun setCacheLimitKb(limitKb: Int) = save(playerStore.cacheLimitKbKey, limitKb.coerceAtLeast(0))

    /**
     * The subtitle settings' change: [transform] is applied to the stored settings inside the
     * store's edit (so quick changes in a row each see the one before) and the subtitle part of
     * the result (style, languages, libass) is written, with the playback pickers' audio language,
     * video mode and decoder.
     */
    fun update(transform: (PlaybackSettings) -> PlaybackSettings) = edit { p ->
        val s = transform(playerStore.read(p))
        playerStore.writeSubtitleSettings(p, s)
        s.preferredAudioLanguage?.let { p[playerStore.preferredAudioLanguageKey] = it }
        p[playerStore.frameRateMatchingKey] = s.frameRateMatching.name
        p[playerStore.decoderPriorityKey] = s.decoderPriority.name
    }

    private fun <T> save(key: Preferences.Key<T>, value: T) = edit { it[key] = value }

    private fun edit(block: (androidx.datastore.preferences.core.MutablePreferences) -> Unit) {
        viewModelScope.launch { playerStore.dataStore.edit { block(it) } }
    }
}
