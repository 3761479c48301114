/*
 * Keeps one preferences store per profile, named "player_settings", and turns its snapshots into
 * PlaybackSettings. The dataStore getter looks the store up again from the active profile id on
 * every access, so each write through store lands in the profile that is active at that moment.
 * playerSettings follows profile switches with flatMapLatest and maps each snapshot through read.
 * read takes every missing key from a fresh PlaybackSettings and turns any enum name it does not
 * recognise into the default. The writers either edit one key per call or fill a
 * MutablePreferences that the caller holds inside its own edit.
 */
package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import app.progress.ProfileManager
import app.ui.DecoderPriority
import com.sysalin.tv.domain.model.DebridStreamSortMode
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/** The active profile's player settings ("player_settings"), read as [PlaybackSettings]. */
@OptIn(ExperimentalCoroutinesApi::class)
class PlayerSettingsDataStore(
    val dataStoreFactory: PreferenceStore,
    private val profileManager: ProfileManager,
) {
    /** The store of the profile active now. */
    val dataStore: DataStore<Preferences>
        get() = dataStoreFactory.getDataStore(profileManager.activeProfileId.value, "player_settings")

    /** The stored settings as they change (MultiTaskLambda kind 26). */
    val changes: kotlinx.coroutines.flow.Flow<Preferences> get() = dataStore.data

    /**
     * Read into customBufferEnabled. customBufferSizeKey below returns this same key object, so
     * both names point at one stored entry.
     */
    val customBufferEnabledKey = booleanPreferencesKey("custom_buffer_enabled")
    /** The rating and hero display switches SettingsWriteLambda writes; nothing reads them yet. */
    val showReleaseInfoOnHeroKey = booleanPreferencesKey("show_release_info_on_hero")
    val posterRatingEnabledKey = booleanPreferencesKey("poster_rating_enabled")
    val showPrefetchOverlayKey = booleanPreferencesKey("show_prefetch_overlay")
    val showImdbRatingKey = booleanPreferencesKey("show_imdb_rating")
    val showTmdbRatingKey = booleanPreferencesKey("show_tmdb_rating")
    val mediaTrackProtectionEnabledKey = booleanPreferencesKey("media_track_protection_enabled")
    val showRtCriticsRatingKey = booleanPreferencesKey("show_rt_critics_rating")
    val showRtAudienceRatingKey = booleanPreferencesKey("show_rt_audience_rating")
    val showMetacriticRatingKey = booleanPreferencesKey("show_metacritic_rating")
    val showMalRatingKey = booleanPreferencesKey("show_mal_rating")
    /**
     * The buffer keys down to back_buffer_duration_ms fill BufferSettings in read, in constructor
     * order. Each one falls back to the matching field of the default BufferSettings when it is
     * absent.
     */
    val minBufferMsKey = intPreferencesKey("min_buffer_ms")
    val maxBufferMsKey = intPreferencesKey("max_buffer_ms")
    val retainBackBufferFromKeyframeKey = booleanPreferencesKey("retain_back_buffer_from_keyframe")
    val bufferForPlaybackMsKey = intPreferencesKey("buffer_for_playback_ms")
    val bufferForPlaybackAfterRebufferMsKey = intPreferencesKey("buffer_for_playback_after_rebuffer_ms")
    /**
     * A stored negative size reads as 0 through coerceAtLeast, so -20 reads 0. An absent one reads
     * the default's target size.
     */
    val targetBufferSizeMbKey = intPreferencesKey("target_buffer_size_mb")
    val backBufferDurationMsKey = intPreferencesKey("back_buffer_duration_ms")
    val http2EnabledKey = booleanPreferencesKey("http2_enabled")
    /**
     * When absent this reads true, the PlaybackSettings default, so buffer sizing from device
     * memory stays on until false is stored. PlaybackSettings.managedBuffer returns this value.
     */
    val autoBufferSizeKey = booleanPreferencesKey("auto_buffer_size")
    val uncappedBufferSizeKey = booleanPreferencesKey("uncapped_buffer_size")
    val sysalinCacheEnabledKey = booleanPreferencesKey("sysalin_cache_enabled")
    val bufferHealthKey = intPreferencesKey("buffer_health")
    /**
     * When absent this reads 500. cacheSizeKey below is this same key under the name the
     * migrations use.
     */
    val cacheLimitKbKey = intPreferencesKey("cache_limit_kb")
    /**
     * featureEnabledKey returns this key, so switching on the high-memory cache in a migration
     * writes this entry.
     */
    val highMemoryCacheKey = booleanPreferencesKey("high_memory_cache")
    val advancedCacheEnabledKey = booleanPreferencesKey("advanced_cache_enabled")
    /**
     * read uses this value twice: as autoSelectEnabled, and to decide streamAutoPlayMode. A stored
     * mode therefore only counts while this is true. writeStreamAutoPlayMode sets both keys
     * together.
     */
    val autoSelectEnabledKey = booleanPreferencesKey("auto_select_enabled")
    val preferHdrKey = booleanPreferencesKey("prefer_hdr")
    /**
     * Stored as a FrameRateMatchingMode name and matched case-sensitively. An absent or unknown
     * name reads OFF, which also makes PlaybackSettings.autoFrameRate false.
     */
    val frameRateMatchingKey = stringPreferencesKey("frame_rate_matching")
    // The Dolby Vision 7 mode by name; stores from before it kept only the HDR10 base layer switch.
    val hdrFallbackModeKey = stringPreferencesKey("hdr_fallback_mode")
    /**
     * read only looks at this switch when hdr_fallback_mode is absent. With no mode stored, true
     * gives HDR10_BASE_LAYER and false or absent gives AUTO. A stored but unknown mode name reads
     * AUTO even when this switch is true.
     */
    val legacyHdr10BaseLayerKey = booleanPreferencesKey("hdr10_base_layer")
    val preferDolbyVisionKey = booleanPreferencesKey("prefer_dolby_vision")
    val avoidDvKey = booleanPreferencesKey("avoid_dv")
    val preferKinoCheckTrailerKey = booleanPreferencesKey("prefer_kinocheck_trailer")
    /**
     * Holds a DebridStreamSortMode name, compared case-sensitively with the entries' names.
     */
    val sortModeKey = stringPreferencesKey("sort_mode")
    val pauseOverlayEnabledKey = booleanPreferencesKey("pause_overlay_enabled")
    /**
     * read takes this value exactly as stored, without trimming. resolveAudioLanguage is where a
     * language gets normalised. audioLanguageKey below is the same key.
     */
    val preferredAudioLanguageKey = stringPreferencesKey("preferred_audio_language")
    val secondaryPreferredAudioLanguageKey = stringPreferencesKey("secondary_preferred_audio_language")
    /**
     * Holds a PlayerChoice name. An absent or unknown name reads INTERNAL.
     */
    val playerChoiceKey = stringPreferencesKey("player_choice")
    // The essential settings page's rows. The stream selection mode names FIRST_STREAM or
    // SMART_MATCH; whether a source is picked at all stays with auto_select_enabled.
    val streamAutoPlayModeKey = stringPreferencesKey("stream_auto_play_mode")
    /**
     * When absent this reads true. PlaybackSettings.autoPlayNextEpisode returns this value.
     */
    val nextEpisodeAutoplayKey = booleanPreferencesKey("next_episode_autoplay")
    val postPlayRecommendationsKey = booleanPreferencesKey("post_play_recommendations")
    /**
     * Holds a DecoderPriority name; an absent or unknown name reads PREFER_DEVICE. The ordinal of
     * the result is what extensionRendererMode gives the player, and preferSoftwareAudio() is true
     * only for the last entry.
     */
    val decoderPriorityKey = stringPreferencesKey("decoder_priority")

    // The subtitle settings (SubtitleStyleSettings, libass). The language keys are the ones the
    // essential settings page writes, so both pages show the same choice.
    val subtitleLanguageKey = stringPreferencesKey("subtitle_language")
    val subtitleUseDeviceLanguageKey = booleanPreferencesKey("subtitle_use_device_language")
    /**
     * writeSubtitleSettings removes this key when the secondary language is null. A cleared choice
     * then reads back as the SubtitleStyleSettings default, not as the language stored before.
     */
    val secondarySubtitleLanguageKey = stringPreferencesKey("secondary_subtitle_language")
    val forcedSubtitlesKey = booleanPreferencesKey("forced_subtitles")
    val showOnlyPreferredLanguagesKey = booleanPreferencesKey("show_only_preferred_subtitle_languages")
    val stripSdhKey = booleanPreferencesKey("strip_sdh")
    /**
     * Two kinds of writer touch this key. writeSubtitleSettings writes it inside the caller's
     * edit, and setSubtitleSize or saveSize write it alone in an edit of their own.
     */
    val subtitleSizeKey = intPreferencesKey("subtitle_size")
    val subtitleVerticalOffsetKey = intPreferencesKey("subtitle_vertical_offset")
    val subtitleBoldKey = booleanPreferencesKey("subtitle_bold")
    val subtitleTextColorKey = intPreferencesKey("subtitle_text_color")
    /**
     * Only writeSubtitleSettings and saveBackgroundColor write this key.
     */
    val subtitleBackgroundColorKey = intPreferencesKey("subtitle_background_color")
    val subtitleOutlineEnabledKey = booleanPreferencesKey("subtitle_outline_enabled")
    val subtitleOutlineColorKey = intPreferencesKey("subtitle_outline_color")
    /**
     * Backs applySubtitleLanguageToExternalPlayer. Its stored name is
     * subtitle_language_external_player, which differs from the property name.
     */
    val subtitleLanguageForExternalPlayerKey = booleanPreferencesKey("subtitle_language_external_player")
    val libassEnabledKey = booleanPreferencesKey("libass_enabled")
    /**
     * Holds a SubtitleOverlayMode name for libassMode. An absent or unknown name reads
     * OVERLAY_OPEN_GL.
     */
    val subtitleOverlayModeKey = stringPreferencesKey("subtitle_overlay_mode")
    /**
     * read does not map this key into PlaybackSettings. The migrations reach it as legacyValueKey.
     */
    val subtitleConfigKey = stringPreferencesKey("subtitle_config")
    val subtitleEnabledKey = booleanPreferencesKey("subtitle_enabled")
    /** The choices PreferenceUpdateLambda cases 1-3 and 7 store by name; nothing reads them yet. */
    val engineKey = stringPreferencesKey("engine_choice")
    val subtitleModeKey = stringPreferencesKey("subtitle_mode")
    val loadResultKey = stringPreferencesKey("load_result")
    val providerConfigKey = stringPreferencesKey("provider_config")

    /** The settings; values never stored read as the defaults of [PlaybackSettings]. */
    val playerSettings: Flow<PlaybackSettings> = profileManager.activeProfileId
        .flatMapLatest { dataStoreFactory.getDataStore(it, "player_settings").data }
        .map { read(it) }
        .distinctUntilChanged()

    /** The profiles whose switches the store follows, and its settings as [PlaybackPreferences] are read. */
    val repository: ProfileManager get() = profileManager
    /**
     * Returns the playerSettings flow that was built once at construction, not a new flow per
     * call.
     */
    val preferences: Flow<PlaybackSettings> get() = playerSettings

    /** The settings one snapshot of the store holds. */
    fun read(p: Preferences): PlaybackSettings {
        // The fallbacks come from a freshly built PlaybackSettings, so changing a default there
        // changes what every absent key reads here.
        val d = PlaybackSettings()
        val b = d.bufferSettings
        // Only the fields named in this call come from the snapshot. Every other field takes its
        // constructor default whatever is stored, for example showSubtitles true, maxRetries 3 and
        // engine EXOPLAYER.
        return PlaybackSettings(
            customBufferEnabled = p[customBufferEnabledKey] ?: d.customBufferEnabled,
            bufferSettings = BufferSettings(
                p[minBufferMsKey] ?: b.minBufferMs,
                p[maxBufferMsKey] ?: b.maxBufferMs,
                p[retainBackBufferFromKeyframeKey] ?: b.retainBackBufferFromKeyframe,
                p[bufferForPlaybackMsKey] ?: b.bufferForPlaybackMs,
                p[bufferForPlaybackAfterRebufferMsKey] ?: b.bufferForPlaybackAfterRebufferMs,
                p[targetBufferSizeMbKey]?.coerceAtLeast(0) ?: b.targetBufferSizeMb,
                p[backBufferDurationMsKey] ?: b.backBufferDurationMs,
            ),
            http2Enabled = p[http2EnabledKey] ?: d.http2Enabled,
            autoBufferSize = p[autoBufferSizeKey] ?: d.autoBufferSize,
            uncappedBufferSize = p[uncappedBufferSizeKey] ?: d.uncappedBufferSize,
            sysalinCacheEnabled = p[sysalinCacheEnabledKey] ?: d.sysalinCacheEnabled,
            bufferHealth = p[bufferHealthKey] ?: d.bufferHealth,
            cacheLimitKb = p[cacheLimitKbKey] ?: d.cacheLimitKb,
            highMemoryCache = p[highMemoryCacheKey] ?: d.highMemoryCache,
            advancedCacheEnabled = p[advancedCacheEnabledKey] ?: d.advancedCacheEnabled,
            autoSelectEnabled = p[autoSelectEnabledKey] ?: d.autoSelectEnabled,
            preferHdr = p[preferHdrKey] ?: d.preferHdr,
            preferDolbyVision = p[preferDolbyVisionKey] ?: d.preferDolbyVision,
            avoidDv = p[avoidDvKey] ?: d.avoidDv,
            preferKinoCheckTrailer = p[preferKinoCheckTrailerKey] ?: d.preferKinoCheckTrailer,
            // An unknown stored name reads as the default, so a renamed mode cannot break the rest.
            sortMode = p[sortModeKey]?.let { name -> DebridStreamSortMode.entries.firstOrNull { it.name == name } }
                ?: d.sortMode,
            pauseOverlayEnabled = p[pauseOverlayEnabledKey] ?: d.pauseOverlayEnabled,
            preferredAudioLanguage = p[preferredAudioLanguageKey] ?: d.preferredAudioLanguage,
            secondaryPreferredAudioLanguage = p[secondaryPreferredAudioLanguageKey] ?: d.secondaryPreferredAudioLanguage,
            playerPreference = p[playerChoiceKey]?.let { name -> PlayerChoice.entries.firstOrNull { it.name == name } } ?: d.playerPreference,
            frameRateMatching = p[frameRateMatchingKey]?.let { name -> FrameRateMatchingMode.entries.firstOrNull { it.name == name } }
                ?: d.frameRateMatching,
            // With no mode stored the legacy switch decides between the base layer and AUTO; an unknown name reads as AUTO.
            dv7Mode = p[hdrFallbackModeKey]?.let { name -> Dv7Mode.entries.firstOrNull { it.name == name } ?: d.dv7Mode }
                ?: if (p[legacyHdr10BaseLayerKey] == true) Dv7Mode.HDR10_BASE_LAYER else d.dv7Mode,
            subtitleStyle = readSubtitleStyle(p, d.subtitleStyle),
            applySubtitleLanguageToExternalPlayer = p[subtitleLanguageForExternalPlayerKey] ?: d.applySubtitleLanguageToExternalPlayer,
            libassEnabled = p[libassEnabledKey] ?: d.libassEnabled,
            libassMode = p[subtitleOverlayModeKey]?.let { name -> SubtitleOverlayMode.entries.firstOrNull { it.name == name } }
                ?: d.libassMode,
            streamAutoPlayMode = readStreamAutoPlayMode(p, p[autoSelectEnabledKey] ?: d.autoSelectEnabled),
            nextEpisodeAutoplay = p[nextEpisodeAutoplayKey] ?: d.nextEpisodeAutoplay,
            postPlayRecommendations = p[postPlayRecommendationsKey] ?: d.postPlayRecommendations,
            decoderPriority = p[decoderPriorityKey]?.let { name -> DecoderPriority.entries.firstOrNull { it.name == name } }
                ?: d.decoderPriority,
            skipIntroDisabled = p[skipIntroDisabledKey] ?: d.skipIntroDisabled,
            sourceSettings = SourceSettings(p[sourceDisabledKey] ?: d.sourceSettings.disabled),
            trailerAutoplay = p[trailerAutoplayKey] ?: d.trailerAutoplay,
            detailBadgeEnabled = p[detailBadgeEnabledKey] ?: d.detailBadgeEnabled,
            trailerReturnToStart = p[trailerReturnToStartKey] ?: d.trailerReturnToStart,
            remoteListingEnabled = p[remoteListingEnabledKey] ?: d.remoteListingEnabled,
            trailerFullScreen = p[trailerFullScreenKey] ?: d.trailerFullScreen,
            clockEnabled = p[clockEnabledKey] ?: d.clockEnabled,
            // As the first commit's PlayerSettingsCollector reads it.
            watchedThreshold = sanitizeFloat(p[watchedThresholdKey] ?: p[legacyWatchedThresholdKey]?.toFloat() ?: d.watchedThreshold, 97f, 100f),
        )
    }

    /** MANUAL while the source pick is off; with it on, the stored picking mode (SMART_MATCH if none or MANUAL is stored). */
    private fun readStreamAutoPlayMode(p: Preferences, autoSelect: Boolean): StreamAutoPlayMode {
        // With the source pick off, the stored mode is ignored. For example, a stored FIRST_STREAM
        // reads MANUAL while auto_select_enabled is false or absent.
        if (!autoSelect) return StreamAutoPlayMode.MANUAL
        // An unknown name counts the same as nothing stored.
        val stored = p[streamAutoPlayModeKey]?.let { name -> StreamAutoPlayMode.entries.firstOrNull { it.name == name } }
        // With the pick on, a stored MANUAL or no mode at all becomes SMART_MATCH, so the result
        // is MANUAL exactly when the pick is off. For example, pick on with FIRST_STREAM stored
        // reads FIRST_STREAM.
        return if (stored == null || stored == StreamAutoPlayMode.MANUAL) StreamAutoPlayMode.SMART_MATCH else stored
    }

    /** Stores [mode]: its name, and the source pick on for any mode but MANUAL. */
    fun writeStreamAutoPlayMode(p: MutablePreferences, mode: StreamAutoPlayMode) {
        // Both keys are set in the same MutablePreferences. When the caller commits them in one
        // edit, readers see the mode and the switch change together.
        p[streamAutoPlayModeKey] = mode.name
        // MANUAL turns the pick off, and read then returns MANUAL whatever mode is stored. Writing
        // SMART_MATCH stores the name "SMART_MATCH" and true.
        p[autoSelectEnabledKey] = mode != StreamAutoPlayMode.MANUAL
    }

    /**
     * Each style field falls back to the matching field of s, which read passes in as the default
     * SubtitleStyleSettings. These thirteen keys match the style keys writeSubtitleSettings
     * writes, one for one.
     */
    private fun readSubtitleStyle(p: Preferences, s: SubtitleStyleSettings) = SubtitleStyleSettings(
        preferredLanguage = p[subtitleLanguageKey] ?: s.preferredLanguage,
        isPreferredLanguageSystemDefault = p[subtitleUseDeviceLanguageKey] ?: s.isPreferredLanguageSystemDefault,
        secondaryPreferredLanguage = p[secondarySubtitleLanguageKey] ?: s.secondaryPreferredLanguage,
        useForcedSubtitles = p[forcedSubtitlesKey] ?: s.useForcedSubtitles,
        showOnlyPreferredLanguages = p[showOnlyPreferredLanguagesKey] ?: s.showOnlyPreferredLanguages,
        stripSdh = p[stripSdhKey] ?: s.stripSdh,
        size = p[subtitleSizeKey] ?: s.size,
        verticalOffset = p[subtitleVerticalOffsetKey] ?: s.verticalOffset,
        bold = p[subtitleBoldKey] ?: s.bold,
        textColor = p[subtitleTextColorKey] ?: s.textColor,
        backgroundColor = p[subtitleBackgroundColorKey] ?: s.backgroundColor,
        outlineEnabled = p[subtitleOutlineEnabledKey] ?: s.outlineEnabled,
        outlineColor = p[subtitleOutlineColorKey] ?: s.outlineColor,
    )

    // The player's subtitle style panel stores each change it makes (RepositoryUpdateAction).
    suspend fun setSubtitleSize(size: Int) = store(subtitleSizeKey, size)
    /**
     * Each setter opens its own edit of the active profile's store for a single key. A run of
     * several setters is therefore several separate writes, not one transaction.
     */
    suspend fun setSubtitleVerticalOffset(offset: Int) = store(subtitleVerticalOffsetKey, offset)
    suspend fun setSubtitleBold(bold: Boolean) = store(subtitleBoldKey, bold)
    suspend fun setSubtitleTextColor(color: Int) = store(subtitleTextColorKey, color)
    suspend fun setSubtitleOutlineEnabled(enabled: Boolean) = store(subtitleOutlineEnabledKey, enabled)
    suspend fun setSubtitleOutlineColor(color: Int) = store(subtitleOutlineColorKey, color)

    // The same writes under the names the style reset (DataSyncLambda) calls; outline width is stored only.
    val subtitleOutlineWidthKey = intPreferencesKey("subtitle_outline_width")
    suspend fun saveSize(size: Int) = setSubtitleSize(size)
    suspend fun saveVerticalOffset(offset: Int) = setSubtitleVerticalOffset(offset)
    suspend fun saveBold(bold: Boolean) = setSubtitleBold(bold)
    suspend fun saveOutlineEnabled(enabled: Boolean) = setSubtitleOutlineEnabled(enabled)
    suspend fun saveTextColor(color: Int) = setSubtitleTextColor(color)
    suspend fun saveOutlineWidth(width: Int) = store(subtitleOutlineWidthKey, width)
    /**
     * Writes the background color straight through store, the same key writeSubtitleSettings
     * fills.
     */
    suspend fun saveBackgroundColor(color: Int) = store(subtitleBackgroundColorKey, color)
    suspend fun saveOutlineColor(color: Int) = setSubtitleOutlineColor(color)

    /** The last playback's diagnostics, kept beside the settings in app.playback.LastPlaybackStore. */
    fun saveLastPlaybackDiagnostics(diagnostics: app.playback.LastPlaybackDiagnostics) =
        app.playback.LastPlaybackStore.get(dataStoreFactory.appContext).saveLastPlayback(diagnostics)

    /** The dispatcher the store's writes run on. */
    val dispatcher: kotlinx.coroutines.CoroutineDispatcher get() = kotlinx.coroutines.Dispatchers.IO

    /** How long cached data is kept, in ms (CacheMaintenanceTask mode 0 writes it). */
    val cacheTrimMsKey = intPreferencesKey("cache_trim_ms")
    /**
     * Uses the same key storeNumbered uses for kind 16, so trimCache(x) and storeNumbered(16, x)
     * store the same entry.
     */
    suspend fun trimCache(millis: Int) = store(cacheTrimMsKey, millis)

    /**
     * read maps these switches into skipIntroDisabled, sourceSettings.disabled and the trailer,
     * badge, listing and clock fields. Absent ones read false.
     */
    val skipIntroDisabledKey = booleanPreferencesKey("skip_intro_disabled")
    /**
     * PlaybackSettings.episodesEnabled is the negation of this value, so storing true turns the
     * episode streams off.
     */
    val sourceDisabledKey = booleanPreferencesKey("source_disabled")
    val trailerAutoplayKey = booleanPreferencesKey("trailer_autoplay")
    val detailBadgeEnabledKey = booleanPreferencesKey("detail_badge_enabled")
    val trailerReturnToStartKey = booleanPreferencesKey("trailer_return_to_start")
    val remoteListingEnabledKey = booleanPreferencesKey("remote_listing_enabled")
    val trailerFullScreenKey = booleanPreferencesKey("trailer_full_screen")
    val clockEnabledKey = booleanPreferencesKey("clock_enabled")
    suspend fun setSkipIntroDisabled(disabled: Boolean) = store(skipIntroDisabledKey, disabled)
    suspend fun setSourceDisabled(disabled: Boolean) = store(sourceDisabledKey, disabled)

    /** The cache expiry and the second cache lifetime in ms (app.ui.ClearCacheLambda modes 0 and 2), in compiled form. */
    val cacheExpiryMsKey = intPreferencesKey("cache_expiry_ms")
    val cacheSecondaryTtlMsKey = intPreferencesKey("cache_secondary_ttl_ms")
    /**
     * Starts the suspending write on the caller's continuation without interception. It returns
     * COROUTINE_SUSPENDED while the edit is suspended and resumes that continuation when the edit
     * finishes; otherwise it returns the write's result directly.
     */
    fun saveValue(millis: Int, continuation: Continuation<Any?>): Any? =
        suspend { store(cacheExpiryMsKey, millis) }.startCoroutineUninterceptedOrReturn(continuation)
    /**
     * Follows the same pattern as saveValue for the cache_secondary_ttl_ms key.
     */
    fun saveSecondaryValue(millis: Int, continuation: Continuation<Any?>): Any? =
        suspend { store(cacheSecondaryTtlMsKey, millis) }.startCoroutineUninterceptedOrReturn(continuation)

    /** An int setting numbered [kind] (TrimCacheAction): kind 16 is the cache trim, others "trim_cache_<kind>". */
    suspend fun storeNumbered(kind: Int, value: Int) = store(if (kind == 16) cacheTrimMsKey else intPreferencesKey("trim_cache_$kind"), value)


    // The keys the first commit's settings collector (PlayerSettingsCollector) reads beside the ones above.
    val nativeDecoderKey = booleanPreferencesKey("native_decoder")
    /**
     * read in this class takes none of the keys from here to excluded_qualities. Their
     * PlaybackSettings fields keep their constructor defaults whichever values are stored.
     */
    val tunnelingKey = booleanPreferencesKey("tunneling")
    val audioPassthroughKey = booleanPreferencesKey("audio_passthrough")
    val audioDownmixKey = booleanPreferencesKey("audio_downmix")
    val skipIntroKey = booleanPreferencesKey("skip_intro")
    val skipOutroKey = booleanPreferencesKey("skip_outro")
    val skipRecapKey = booleanPreferencesKey("skip_recap")
    val hideSeekBarKey = booleanPreferencesKey("hide_seek_bar")
    val showSubtitlesKey = booleanPreferencesKey("show_subtitles")
    val nextEpisodePromptKey = booleanPreferencesKey("next_episode_prompt")
    val showBufferingIndicatorKey = booleanPreferencesKey("show_buffering_indicator")
    val seekPreviewKey = booleanPreferencesKey("seek_preview")
    val rememberPositionKey = booleanPreferencesKey("remember_position")
    val preferSoftwareAudioKey = booleanPreferencesKey("prefer_software_audio")
    val forceSurfaceViewKey = booleanPreferencesKey("force_surface_view")
    val preferHevcKey = booleanPreferencesKey("prefer_hevc")
    /**
     * The stored name is prefer_av_1, with an underscore before the 1. A key spelled prefer_av1
     * would be a different entry.
     */
    val preferAv1Key = booleanPreferencesKey("prefer_av_1")
    val resolutionMatchingKey = booleanPreferencesKey("resolution_matching")
    val showStreamInfoKey = booleanPreferencesKey("show_stream_info")
    val autoSelectSubtitlesKey = booleanPreferencesKey("auto_select_subtitles")
    val autoSelectAudioKey = booleanPreferencesKey("auto_select_audio")
    val rememberTracksKey = booleanPreferencesKey("remember_tracks")
    val preferOriginalAudioKey = booleanPreferencesKey("prefer_original_audio")
    val speakerLayoutKey = booleanPreferencesKey("speaker_layout")
    val dialogueBoostKey = booleanPreferencesKey("dialogue_boost")
    val useAnimeSkipKey = booleanPreferencesKey("use_anime_skip")
    val prefetchNextEpisodeKey = booleanPreferencesKey("prefetch_next_episode")
    val prefetchOnWifiOnlyKey = booleanPreferencesKey("prefetch_on_wifi_only")
    val customRendererKey = booleanPreferencesKey("custom_renderer")
    val playerStatsKey = booleanPreferencesKey("player_stats")
    val debandKey = booleanPreferencesKey("deband")
    val interpolationKey = booleanPreferencesKey("interpolation")
    val audioNormalizationKey = booleanPreferencesKey("audio_normalization")
    val fastSeekKey = booleanPreferencesKey("fast_seek")
    val asyncDecodingKey = booleanPreferencesKey("async_decoding")
    val precacheKey = booleanPreferencesKey("precache")
    val refreshRateSwitchKey = booleanPreferencesKey("refresh_rate_switch")
    val subtitleItalicKey = booleanPreferencesKey("subtitle_italic")
    val subtitleBackgroundKey = booleanPreferencesKey("subtitle_background")
    /**
     * Only allowsHighThreadCount reads this key, and it treats an absent value as false.
     */
    val highThreadCountKey = booleanPreferencesKey("high_thread_count")
    val streamPresetKey = stringPreferencesKey("stream_preset")
    val sourceScopeKey = stringPreferencesKey("source_scope")
    val qualityFilterKey = stringPreferencesKey("quality_filter")
    val dolbyVisionModeKey = stringPreferencesKey("dolby_vision_mode")
    val scalingPresetKey = stringPreferencesKey("scaling_preset")
    val rendererTypeKey = stringPreferencesKey("renderer_type")
    val maxAudioChannelsKey = intPreferencesKey("max_audio_channels")
    val audioBoostKey = intPreferencesKey("audio_boost")
    val preferredResolutionIndexKey = intPreferencesKey("preferred_resolution_index")
    /**
     * Read through ControlsTimeoutDefaults.resolve, an absent value becomes 5 seconds.
     */
    val controlsTimeoutKey = intPreferencesKey("controls_timeout")
    val maxRetriesKey = intPreferencesKey("max_retries")
    val streamCacheHoursKey = intPreferencesKey("stream_cache_hours")
    val decoderThreadsKey = intPreferencesKey("decoder_threads")
    /**
     * Stored in bytes. The older demuxer_buffer_kb key holds kilobytes, so 16 there is 16 * 1024 =
     * 16384 bytes, the PlaybackSettings default.
     */
    val demuxerBufferBytesKey = intPreferencesKey("demuxer_buffer_bytes")
    val videoSyncModeKey = intPreferencesKey("video_sync_mode")
    val subtitleFontScaleKey = intPreferencesKey("subtitle_font_scale")
    val subtitleBottomMarginKey = intPreferencesKey("subtitle_bottom_margin")
    /**
     * read prefers this float key to the int watched_threshold key and clamps either one to
     * 97..100. A stored float 99.5 stays 99.5, an int 90 with no float reads 97.0, and nothing
     * stored reads 99.0.
     */
    val watchedThresholdKey = floatPreferencesKey("watched_threshold_v2")
    val seekStepKey = floatPreferencesKey("seek_step_v2")
    val subtitleConfigsKey = stringSetPreferencesKey("subtitle_configs")
    val preferredQualitiesKey = stringSetPreferencesKey("preferred_qualities")
    val excludedQualitiesKey = stringSetPreferencesKey("excluded_qualities")
    // Older versions stored these under other forms: downmix as a mode name and two switches, the watched threshold,
    // seek step and demuxer buffer (in KB) as ints, frame-rate matching as a switch.
    val legacyDownmixModeKey = stringPreferencesKey("downmix_mode")
    val legacyDownmixEnabledKey = booleanPreferencesKey("downmix_enabled")
    val legacyDownmixDisabledKey = booleanPreferencesKey("downmix_disabled")
    /**
     * read uses this only when watched_threshold_v2 is absent, converting it with toFloat, so 98
     * reads 98.0 before clamping.
     */
    val legacyWatchedThresholdKey = intPreferencesKey("watched_threshold")
    val legacySeekStepKey = intPreferencesKey("seek_step")
    val legacyDemuxerBufferKbKey = intPreferencesKey("demuxer_buffer_kb")
    val legacyFrameRateMatchingKey = booleanPreferencesKey("auto_frame_rate")

    /** A language as stored, trimmed and lower-cased ("device" and "forced" stay as they are). */
    fun resolveAudioLanguage(language: String): String? =
        normalizeLanguage(language).let { if (it == "device") java.util.Locale.getDefault().language else it }.ifEmpty { null }

    /** The subtitle language (the device's when "device" or none is stored) and the fallback: the secondary one unless it is "forced" or the same. */
    fun resolveSubtitleLanguages(primary: String?, secondary: String?): Pair<String, String?> {
        // A null primary is treated as "device". A primary that resolves to empty, such as "  ",
        // also falls back to the device language, so first is never null.
        val first = resolveAudioLanguage(primary ?: "device") ?: java.util.Locale.getDefault().language
        // The secondary is dropped when it resolves to empty, to "forced" in any case, or to the
        // same code as first. For example, primary "EN_us" and secondary " en-US " both become
        // "en-us", so second is null.
        val second = secondary?.let { resolveAudioLanguage(it) }?.takeIf { it != "forced" && it != first }
        return first to second
    }

    /**
     * Trims the name and gives null for a null or blank one, so " hq " gives "hq" and "   " gives
     * null.
     */
    fun parseStreamPreset(name: String?): String? = name?.trim()?.ifEmpty { null }
    /**
     * Applies the same trim-or-null rule to the scaling preset.
     */
    fun parseScalingPreset(name: String?): String? = name?.trim()?.ifEmpty { null }

    /** [value] within [min]..[max]; a stored NaN reads as [min]. */
    fun sanitizeFloat(value: Float, min: Float, max: Float): Float = if (value.isNaN()) min else value.coerceIn(min, max)

    /** Whether the decoder may use up to 16 threads (the stored switch), not 4. */
    fun allowsHighThreadCount(p: Preferences): Boolean = p[highThreadCountKey] ?: false

    // The first commit's one-time migrations of the stored buffer, cache and language settings (PlayerTaskLambda
    // kind 6): the settings under the names it reads, and a done flag per step.
    val customBufferSizeKey get() = customBufferEnabledKey
    /**
     * These aliases return the very key objects declared above. A migration writing through one of
     * them changes the same stored entry that read takes.
     */
    val retainBackBufferKey get() = retainBackBufferFromKeyframeKey
    val bufferAfterRebufferMsKey get() = bufferForPlaybackAfterRebufferMsKey
    val backBufferMsKey get() = backBufferDurationMsKey
    val targetBufferMbKey get() = targetBufferSizeMbKey
    val cacheSizeKey get() = cacheLimitKbKey
    val audioLanguageKey get() = preferredAudioLanguageKey
    /** The stored subtitle switch (a SubtitleConfig name), which [migrateValue] checks. */
    val legacyValueKey get() = subtitleConfigKey
    /** The high-memory cache, switched on once unless [isFeatureRestricted]. */
    val featureEnabledKey get() = highMemoryCacheKey
    val disableBackBufferKey = booleanPreferencesKey("disable_back_buffer")
    /**
     * Each migrated_* flag is a done marker for one migration step. It lives in the same
     * per-profile store as the value it guards, so a new profile's store starts with every flag
     * unset.
     */
    val bufferDefaultsMigratedKey = booleanPreferencesKey("migrated_buffer_defaults")
    val bufferPresetMigratedKey = booleanPreferencesKey("migrated_buffer_preset")
    val minBufferMigratedKey = booleanPreferencesKey("migrated_min_buffer")
    val backBufferToggleMigratedKey = booleanPreferencesKey("migrated_back_buffer_toggle")
    val backBufferMigratedKey = booleanPreferencesKey("migrated_back_buffer")
    val maxBufferMigratedKey = booleanPreferencesKey("migrated_max_buffer")
    val targetBufferMigratedKey = booleanPreferencesKey("migrated_target_buffer")
    val rebufferMigratedKey = booleanPreferencesKey("migrated_rebuffer")
    val backBufferZeroMigratedKey = booleanPreferencesKey("migrated_back_buffer_zero")
    val bufferCapMigratedKey = booleanPreferencesKey("migrated_buffer_cap")
    val customBufferMigratedKey = booleanPreferencesKey("migrated_custom_buffer")
    /**
     * Done marker for switching on the high-memory cache through featureEnabledKey.
     */
    val featureMigratedKey = booleanPreferencesKey("migrated_high_memory_cache")
    val backBufferToggleResetMigratedKey = booleanPreferencesKey("migrated_back_buffer_toggle_reset")
    /** The app's context (the device's memory decides the buffer and cache migrations). */
    val context: android.content.Context get() = dataStoreFactory.appContext

    /**
     * These helpers keep no state. isFeatureRestricted reads false when the system service is
     * missing or is not an ActivityManager, so only a device that reports low RAM is restricted.
     * migrateValue trims the text and ignores case, so " off " gives "OFF" and an unmatched text
     * gives null.
     */
    companion object {
        /** Whether the device keeps the high-memory cache off: a low-RAM device. */
        fun isFeatureRestricted(store: PlayerSettingsDataStore, @Suppress("UNUSED_PARAMETER") p: Preferences): Boolean =
            (store.context.getSystemService(android.content.Context.ACTIVITY_SERVICE) as? android.app.ActivityManager)?.isLowRamDevice == true

        /** A stored subtitle switch as a SubtitleConfig name (any case); null when it names none. */
        fun migrateValue(@Suppress("UNUSED_PARAMETER") store: PlayerSettingsDataStore, value: String): String? =
            SubtitleConfig.entries.firstOrNull { it.name.equals(value.trim(), ignoreCase = true) }?.name

        /** The context the store's writes run in (LocalStore.contextOf). */
        fun contextOf(store: PlayerSettingsDataStore): kotlin.coroutines.CoroutineContext = store.dispatcher
        /**
         * Returns the same value as contextOf: Dispatchers.IO, through the store's dispatcher
         * property.
         */
        fun dispatcherOf(store: PlayerSettingsDataStore): kotlin.coroutines.CoroutineContext = store.dispatcher

        /** A stored language trimmed, lower-cased and with "_" as "-". */
        fun normalizeLanguage(language: String): String = language.trim().lowercase().replace('_', '-')
    }

    /**
     * Every single-key write here goes through this method. It runs one DataStore edit on the
     * store of the profile active at the call and suspends until the edit is committed.
     */
    private suspend fun <T> store(key: Preferences.Key<T>, value: T) {
        dataStore.edit { it[key] = value }
    }

    /** Writes the subtitle part of [settings] (style, external-player languages, libass); a null secondary language is removed. */
    fun writeSubtitleSettings(p: MutablePreferences, settings: PlaybackSettings) {
        // Fills p, which the caller must hold inside an edit; nothing reaches the store until that
        // edit completes. The style comes from settings.subtitleStyle.
        val s = settings.subtitleStyle
        p[subtitleLanguageKey] = s.preferredLanguage
        p[subtitleUseDeviceLanguageKey] = s.isPreferredLanguageSystemDefault
        // A null secondary language removes the key rather than storing anything, since a
        // preferences entry cannot hold null.
        s.secondaryPreferredLanguage?.let { p[secondarySubtitleLanguageKey] = it } ?: p.remove(secondarySubtitleLanguageKey)
        p[forcedSubtitlesKey] = s.useForcedSubtitles
        p[showOnlyPreferredLanguagesKey] = s.showOnlyPreferredLanguages
        p[stripSdhKey] = s.stripSdh
        p[subtitleSizeKey] = s.size
        p[subtitleVerticalOffsetKey] = s.verticalOffset
        p[subtitleBoldKey] = s.bold
        p[subtitleTextColorKey] = s.textColor
        p[subtitleBackgroundColorKey] = s.backgroundColor
        p[subtitleOutlineEnabledKey] = s.outlineEnabled
        p[subtitleOutlineColorKey] = s.outlineColor
        // This value and the two after it come from PlaybackSettings itself, not from
        // subtitleStyle.
        p[subtitleLanguageForExternalPlayerKey] = settings.applySubtitleLanguageToExternalPlayer
        p[libassEnabledKey] = settings.libassEnabled
        // Stored by enum name, the form read looks up in SubtitleOverlayMode. Renaming an entry
        // makes stores written earlier read OVERLAY_OPEN_GL.
        p[subtitleOverlayModeKey] = settings.libassMode.name
    }
}
