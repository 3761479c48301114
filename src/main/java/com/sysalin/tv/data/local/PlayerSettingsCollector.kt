/*
 * Turns each preference snapshot from an upstream flow into one player setting value and forwards
 * it to the wrapped downstream collector, so one upstream emission yields exactly one downstream
 * emission. The mode fixed at construction picks the output: mode 0 forwards a single Boolean for
 * the native decoder, and any other mode builds a full PlaybackSettings from keys that the
 * LocalStore supplies. Each key is read with a nullable cast and falls back to a default when
 * absent. Enum names are parsed leniently, and many numbers are clamped into ranges. A stored
 * value of the wrong type discards the whole snapshot in favour of default PlaybackSettings.
 */
package com.sysalin.tv.data.local

import android.os.Build
import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.protobuf.f_2
import graphics.ColorConversions
import io.sentry.hints.j_2
import io.sentry.util.h_2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps collector as a FlowCollector, so an upstream flow's collect can feed it directly; keys
 * provides every preference key plus the parsing helpers; mode selects which of the two outputs
 * emit produces.
 */
class PlayerSettingsCollector(
    val collector: FlowCollector<Any?>,
    val keys: LocalStore,
    val mode: Int
) : FlowCollector<Any?> {
    /**
     * Runs once per upstream value and suspends on collector.emit, so the upstream waits until the
     * downstream has taken each result.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val mpv = value as Preferences
                // A missing key reads as false, so the decoder is off unless explicitly enabled.
                val native = (mpv[keys.nativeDecoderKey] as Boolean?) ?: false
                // Even a stored true is reported as false on devices below API level 26.
                collector.emit(native && Build.VERSION.SDK_INT >= 26)
            }
            else -> {
                // This cast sits outside the try below, so a non-Preferences upstream value throws
                // from emit instead of falling back to defaults.
                val prefs = value as Preferences
                // Only ClassCastException is caught, so any other exception thrown by the
                // LocalStore helpers or constructors below still escapes emit.
                val settings = try {
                    // The String cast runs before runCatching, so a wrongly typed value still
                    // reaches the outer catch; only an unknown name such as "FOO" is absorbed by
                    // runCatching and becomes INTERNAL.
                    val playerChoice = (prefs[keys.playerChoiceKey] as String?)
                        ?.runCatching {
                            PlayerChoice.valueOf(this)
                        }?.getOrNull() ?: PlayerChoice.INTERNAL
                    val engineChoice = (prefs[keys.engineKey] as String?)
                        ?.runCatching {
                            EngineChoice.valueOf(this)
                        }?.getOrNull() ?: EngineChoice.EXOPLAYER
                    val tunneling = (prefs[keys.tunnelingKey] as Boolean?) ?: false
                    val audioPassthrough = (prefs[keys.audioPassthroughKey] as Boolean?) ?: false
                    val overlayModeName = prefs[keys.subtitleOverlayModeKey] as String?
                    val subtitleOverlayMode = if (overlayModeName != null) {
                        // A missing name and an unrecognised name both end in OVERLAY_OPEN_GL.
                        try {
                            SubtitleOverlayMode.valueOf(overlayModeName)
                        } catch (e: Exception) {
                            SubtitleOverlayMode.OVERLAY_OPEN_GL
                        }
                    } else {
                        SubtitleOverlayMode.OVERLAY_OPEN_GL
                    }

                    // Unlike most numeric settings here, this value is not clamped.
                    val maxAudioChannels = (prefs[keys.maxAudioChannelsKey] as Int?) ?: 1
                    // Without an explicit value, any of the legacy downmix keys being present enables it
                    val audioDownmix = (prefs[keys.audioDownmixKey] as Boolean?) ?: (
                        prefs[keys.legacyDownmixModeKey] != null ||
                            prefs[keys.legacyDownmixEnabledKey] != null ||
                            prefs[keys.legacyDownmixDisabledKey] != null
                        )
                    // The legacy mode string goes to j_2.m as stored, and is null when the key is
                    // absent.
                    val downmixMode = j_2.m(prefs[keys.legacyDownmixModeKey] as String?)
                    // The enabled key wins when present; otherwise the disabled key is inverted;
                    // with neither present the result is true. Example: enabled absent and
                    // disabled = true gives false.
                    val downmixEnabled = (prefs[keys.legacyDownmixEnabledKey] as Boolean?)
                        ?: ((prefs[keys.legacyDownmixDisabledKey] as Boolean?)?.not() ?: true)
                    val skipIntro = (prefs[keys.skipIntroKey] as Boolean?) ?: false
                    val skipOutro = (prefs[keys.skipOutroKey] as Boolean?) ?: false
                    val skipRecap = (prefs[keys.skipRecapKey] as Boolean?) ?: false
                    // Clamped to 0..10, so a stored 15 becomes 10 and -3 becomes 0.
                    val audioBoost = ((prefs[keys.audioBoostKey] as Int?) ?: 0).coerceIn(0, 10)
                    // Clamped to -10..30; the clamped value is later placed in the subtitle style.
                    val subtitleVerticalOffset = ((prefs[keys.subtitleVerticalOffsetKey] as Int?) ?: 0).coerceIn(-10, 30)
                    val hideSeekBar = (prefs[keys.hideSeekBarKey] as Boolean?) ?: false
                    // Absent means subtitles are shown.
                    val showSubtitles = (prefs[keys.showSubtitlesKey] as Boolean?) ?: true
                    // The "device" default is normalised like any stored value.
                    val preferredAudioLanguage = LocalStore.normalizeLanguage(
                        (prefs[keys.preferredAudioLanguageKey] as String?) ?: "device"
                    )
                    // Stays null when absent; resolveAudioLanguage is only called for a stored
                    // string.
                    val secondaryAudioLanguage = (prefs[keys.secondaryPreferredAudioLanguageKey] as String?)
                        ?.let { keys.resolveAudioLanguage(it) }
                    val autoPlayNext = (prefs[keys.nextEpisodeAutoplayKey] as Boolean?) ?: true
                    val nextEpisodePrompt = (prefs[keys.nextEpisodePromptKey] as Boolean?) ?: true
                    val pauseOverlay = (prefs[keys.pauseOverlayEnabledKey] as Boolean?) ?: false
                    val showClock = (prefs[keys.clockEnabledKey] as Boolean?) ?: true
                    val showBufferingIndicator = (prefs[keys.showBufferingIndicatorKey] as Boolean?) ?: true
                    val seekPreview = (prefs[keys.seekPreviewKey] as Boolean?) ?: true
                    val rememberPosition = (prefs[keys.rememberPositionKey] as Boolean?) ?: true
                    // Entries for which f_2.o returns null are dropped, and toSet collapses
                    // duplicate results.
                    val subtitleConfigs = (prefs[keys.subtitleConfigsKey] as Set<String>?)
                        ?.mapNotNull { f_2.o(it) }
                        ?.toSet() ?: emptySet()

                    val preferSoftwareAudio = (prefs[keys.preferSoftwareAudioKey] as Boolean?) ?: false
                    val forceSurfaceView = (prefs[keys.forceSurfaceViewKey] as Boolean?) ?: false
                    // Falls back to the legacy HDR10 switch when no mode is stored
                    val hdrFallbackMode = if (prefs[keys.hdrFallbackModeKey] != null) {
                        // The legacy HDR10 key is consulted only when the mode key is absent, even
                        // if the stored mode string cannot be parsed.
                        h_2.e(prefs[keys.hdrFallbackModeKey] as String?)
                    } else if (prefs[keys.legacyHdr10BaseLayerKey] == true) {
                        Dv7Mode.HDR10_BASE_LAYER
                    } else {
                        Dv7Mode.AUTO
                    }
                    // -1 is the absent value and also the lower bound; a stored 7 becomes 4.
                    val preferredResolutionIndex = ((prefs[keys.preferredResolutionIndexKey] as Int?) ?: -1).coerceIn(-1, 4)
                    val preferHevc = (prefs[keys.preferHevcKey] as Boolean?) ?: false
                    val preferAv1 = (prefs[keys.preferAv1Key] as Boolean?) ?: false
                    val streamPreset = keys.parseStreamPreset(prefs[keys.streamPresetKey] as String?)
                    // Precedence: a valid stored name, then the legacy Boolean, then OFF. An
                    // unrecognised name also falls through to the legacy check, so "BAD" with the
                    // legacy key true gives START_STOP.
                    val frameRateMatching = (prefs[keys.frameRateMatchingKey] as String?)
                        ?.runCatching {
                            FrameRateMatchingMode.valueOf(this)
                        }?.getOrNull()
                        ?: if (prefs[keys.legacyFrameRateMatchingKey] == true) {
                            FrameRateMatchingMode.START_STOP
                        } else {
                            FrameRateMatchingMode.OFF
                        }

                    val resolutionMatching = (prefs[keys.resolutionMatchingKey] as Boolean?) ?: false
                    // Missing or unrecognised names give MANUAL.
                    val streamSelectionMode = (prefs[keys.streamAutoPlayModeKey] as String?)
                        ?.runCatching {
                            StreamAutoPlayMode.valueOf(this)
                        }?.getOrNull() ?: StreamAutoPlayMode.MANUAL
                    // Missing or unrecognised names give ALL_SOURCES.
                    val sourceScope = (prefs[keys.sourceScopeKey] as String?)
                        ?.runCatching {
                            SourceScope.valueOf(this)
                        }?.getOrNull() ?: SourceScope.ALL_SOURCES

                    // Both quality sets are passed on unvalidated; absent keys give empty sets.
                    val preferredQualities = (prefs[keys.preferredQualitiesKey] as Set<String>?) ?: emptySet()
                    val excludedQualities = (prefs[keys.excludedQualitiesKey] as Set<String>?) ?: emptySet()
                    // Absent gives an empty string.
                    val qualityFilter = (prefs[keys.qualityFilterKey] as String?) ?: ""
                    val showStreamInfo = (prefs[keys.showStreamInfoKey] as Boolean?) ?: true
                    // Default 96, clamped to 80..100, so a stored 120 becomes 100.
                    val subtitleSize = ((prefs[keys.subtitleSizeKey] as Int?) ?: 96).coerceIn(80, 100)
                    val autoSelectSubtitles = (prefs[keys.autoSelectSubtitlesKey] as Boolean?) ?: false
                    val autoSelectAudio = (prefs[keys.autoSelectAudioKey] as Boolean?) ?: true
                    val rememberTracks = (prefs[keys.rememberTracksKey] as Boolean?) ?: true
                    val preferOriginalAudio = (prefs[keys.preferOriginalAudioKey] as Boolean?) ?: false
                    // A null is passed through when absent, leaving the default choice to
                    // ControlsTimeoutDefaults.resolve.
                    val controlsTimeout = ControlsTimeoutDefaults.resolve(prefs[keys.controlsTimeoutKey] as Int?)
                    val speakerLayout = (prefs[keys.speakerLayoutKey] as Boolean?) ?: false
                    val dialogueBoost = (prefs[keys.dialogueBoostKey] as Boolean?) ?: false
                    // Only a stored value is clamped to 2..6; absent gives 3 directly. A stored 10
                    // becomes 6, and a stored 1 becomes 2.
                    val maxRetries = (prefs[keys.maxRetriesKey] as Int?)?.coerceIn(2, 6) ?: 3
                    val dolbyVisionMode = (prefs[keys.dolbyVisionModeKey] as String?)
                        ?.runCatching {
                            DolbyVisionMode.valueOf(this)
                        }?.getOrNull() ?: DolbyVisionMode.PERCENTAGE

                    // Float values may still be stored as integers by older versions
                    val watchedThreshold = keys.sanitizeFloat(
                        (prefs[keys.watchedThresholdKey] as Float?)
                            ?: (prefs[keys.legacyWatchedThresholdKey] as Int?)?.toFloat()
                            ?: 99f,
                        97f,
                        100f
                    )
                    // The Float key is read first, then the legacy Int key converted to Float,
                    // then 2f; the result is passed to sanitizeFloat with bounds 0 and 3.5, as the
                    // watched threshold above is with 97 and 100.
                    val seekStep = keys.sanitizeFloat(
                        (prefs[keys.seekStepKey] as Float?)
                            ?: (prefs[keys.legacySeekStepKey] as Int?)?.toFloat()
                            ?: 2f,
                        0f,
                        3.5f
                    )
                    val useAnimeSkip = (prefs[keys.useAnimeSkipKey] as Boolean?) ?: false
                    // Default 24, clamped to 1..168.
                    val streamCacheHours = ((prefs[keys.streamCacheHoursKey] as Int?) ?: 24).coerceIn(1, 168)
                    val prefetchNextEpisode = (prefs[keys.prefetchNextEpisodeKey] as Boolean?) ?: false
                    val prefetchOnWifiOnly = (prefs[keys.prefetchOnWifiOnlyKey] as Boolean?) ?: false
                    val scalingPreset = keys.parseScalingPreset(prefs[keys.scalingPresetKey] as String?)
                    val customRenderer = (prefs[keys.customRendererKey] as Boolean?) ?: false
                    // Missing or unrecognised names take the default declared on PlaybackSettings.
                    val rendererType = (prefs[keys.rendererTypeKey] as String?)
                        ?.runCatching {
                            RendererType.valueOf(this)
                        }?.getOrNull() ?: PlaybackSettings.DEFAULT_RENDERER_TYPE

                    // Default 500, clamped to 100..65536.
                    val cacheSize = ((prefs[keys.cacheLimitKbKey] as Int?) ?: 500).coerceIn(100, 65536)
                    val playerStats = (prefs[keys.playerStatsKey] as Boolean?) ?: false
                    val deband = (prefs[keys.debandKey] as Boolean?) ?: false
                    val interpolation = (prefs[keys.interpolationKey] as Boolean?) ?: false
                    val audioNormalization = (prefs[keys.audioNormalizationKey] as Boolean?) ?: false
                    val fastSeek = (prefs[keys.fastSeekKey] as Boolean?) ?: false
                    // The upper bound depends on allowsHighThreadCount, which sees the whole
                    // snapshot rather than one key.
                    val maxDecoderThreads = if (keys.allowsHighThreadCount(prefs)) 16 else 4
                    // The clamp uses the bound chosen above: a stored 8 stays 8 when the bound is
                    // 16 but becomes 4 otherwise; absent gives 2.
                    val decoderThreads = ((prefs[keys.decoderThreadsKey] as Int?) ?: 2).coerceIn(2, maxDecoderThreads)
                    // The legacy value was stored in kilobytes
                    val demuxerBufferBytes = (prefs[keys.demuxerBufferBytesKey] as Int?)?.coerceIn(256, 131072)
                        ?: ((prefs[keys.legacyDemuxerBufferKbKey] as Int?) ?: 16).coerceIn(8, 128) * 1024
                    val asyncDecoding = (prefs[keys.asyncDecodingKey] as Boolean?) ?: false
                    // Default 0, clamped to 0..4.
                    val videoSyncMode = ((prefs[keys.videoSyncModeKey] as Int?) ?: 0).coerceIn(0, 4)
                    val precache = (prefs[keys.precacheKey] as Boolean?) ?: false
                    // Gated on API level 26 in the same way as the native decoder flag in mode 0.
                    val refreshRateSwitch = ((prefs[keys.refreshRateSwitchKey] as Boolean?) ?: false) &&
                        Build.VERSION.SDK_INT >= 26

                    // Both raw language strings, either possibly null, go to
                    // resolveSubtitleLanguages, which returns the primary and fallback languages
                    // as a pair.
                    val (subtitleLanguage, subtitleLanguageFallback) = keys.resolveSubtitleLanguages(
                        prefs[keys.subtitleLanguageKey] as String?,
                        prefs[keys.secondarySubtitleLanguageKey] as String?
                    )
                    // A secondary language that normalises to "forced" becomes null here, because
                    // forcedSubtitles below picks it up as a flag instead.
                    val secondarySubtitleLanguage = (prefs[keys.secondarySubtitleLanguageKey] as String?)
                        ?.let { LocalStore.normalizeLanguage(it) }
                        ?.takeIf { it != "forced" }
                    // True when the explicit flag is true or when either language normalises to
                    // "forced". Example: flag absent and primary language "forced" gives true,
                    // while the secondary language stays as stored.
                    val forcedSubtitles = (prefs[keys.forcedSubtitlesKey] as Boolean?) == true ||
                        (prefs[keys.subtitleLanguageKey] as String?)
                            ?.let { LocalStore.normalizeLanguage(it) } == "forced" ||
                        (prefs[keys.secondarySubtitleLanguageKey] as String?)
                            ?.let { LocalStore.normalizeLanguage(it) } == "forced"
                    val subtitleBold = (prefs[keys.subtitleBoldKey] as Boolean?) ?: false
                    val subtitleItalic = (prefs[keys.subtitleItalicKey] as Boolean?) ?: false
                    // The font scale, margin and outline width below are used as stored without
                    // clamping.
                    val subtitleFontScale = (prefs[keys.subtitleFontScaleKey] as Int?) ?: 100
                    val subtitleBottomMargin = (prefs[keys.subtitleBottomMarginKey] as Int?) ?: 5
                    val subtitleBackground = (prefs[keys.subtitleBackgroundKey] as Boolean?) ?: false
                    // A stored Int is used unchanged; only when the key is absent is a default
                    // built through ColorConversions.toArgb from j_2.q.
                    val subtitleTextColor = (prefs[keys.subtitleTextColorKey] as Int?)
                        ?: ColorConversions.toArgb(j_2.q())
                    // Same pattern as the text colour, with j_2.p supplying the default input.
                    val subtitleBackgroundColor = (prefs[keys.subtitleBackgroundColorKey] as Int?)
                        ?: ColorConversions.toArgb(j_2.p())
                    val subtitleOutline = (prefs[keys.subtitleOutlineEnabledKey] as Boolean?) ?: true
                    // Same pattern again, with j_2.o supplying the default input.
                    val subtitleOutlineColor = (prefs[keys.subtitleOutlineColorKey] as Int?)
                        ?: ColorConversions.toArgb(j_2.o())
                    val subtitleOutlineWidth = (prefs[keys.subtitleOutlineWidthKey] as Int?) ?: 2
                    // The size and verticalOffset arguments are the values already clamped above,
                    // not raw preference reads.
                    val subtitleStyle = SubtitleStyleSettings(
                        preferredLanguage = subtitleLanguage,
                        fallbackLanguage = subtitleLanguageFallback,
                        secondaryPreferredLanguage = secondarySubtitleLanguage,
                        useForcedSubtitles = forcedSubtitles,
                        bold = subtitleBold,
                        italic = subtitleItalic,
                        fontScale = subtitleFontScale,
                        marginBottom = subtitleBottomMargin,
                        backgroundEnabled = subtitleBackground,
                        textColor = subtitleTextColor,
                        backgroundColor = subtitleBackgroundColor,
                        outlineEnabled = subtitleOutline,
                        outlineColor = subtitleOutlineColor,
                        outlineWidth = subtitleOutlineWidth,
                        size = subtitleSize,
                        verticalOffset = subtitleVerticalOffset
                    )

                    // The arguments are positional and several are Ints, so reordering them would
                    // silently swap values. Only the stored target size is floored at 0 (a stored
                    // -5 becomes 0); the other durations are used as stored.
                    val bufferSettings = BufferSettings(
                        (prefs[keys.minBufferMsKey] as Int?) ?: 15000,
                        (prefs[keys.maxBufferMsKey] as Int?) ?: 45000,
                        (prefs[keys.retainBackBufferFromKeyframeKey] as Boolean?) ?: false,
                        (prefs[keys.bufferForPlaybackMsKey] as Int?) ?: 5000,
                        (prefs[keys.bufferForPlaybackAfterRebufferMsKey] as Int?) ?: 3000,
                        (prefs[keys.targetBufferSizeMbKey] as Int?)?.coerceAtLeast(0) ?: 50,
                        (prefs[keys.backBufferDurationMsKey] as Int?) ?: 0
                    )

                    // This value becomes the result of the try expression and is what gets emitted
                    // when no cast fails.
                    PlaybackSettings(
                        playerPreference = playerChoice,
                        engine = engineChoice,
                        tunneling = tunneling,
                        audioPassthrough = audioPassthrough,
                        libassMode = subtitleOverlayMode,
                        subtitleStyle = subtitleStyle,
                        bufferSettings = bufferSettings,
                        maxAudioChannels = maxAudioChannels,
                        audioDownmix = audioDownmix,
                        downmixMode = downmixMode,
                        downmixEnabled = downmixEnabled,
                        skipIntro = skipIntro,
                        skipOutro = skipOutro,
                        skipRecap = skipRecap,
                        audioBoost = audioBoost,
                        hideSeekBar = hideSeekBar,
                        showSubtitles = showSubtitles,
                        preferredAudioLanguage = preferredAudioLanguage,
                        secondaryPreferredAudioLanguage = secondaryAudioLanguage,
                        nextEpisodeAutoplay = autoPlayNext,
                        nextEpisodePrompt = nextEpisodePrompt,
                        pauseOverlayEnabled = pauseOverlay,
                        clockEnabled = showClock,
                        showBufferingIndicator = showBufferingIndicator,
                        seekPreview = seekPreview,
                        rememberPosition = rememberPosition,
                        subtitleConfigs = subtitleConfigs,
                        preferSoftwareAudio = preferSoftwareAudio,
                        forceSurfaceView = forceSurfaceView,
                        dv7Mode = hdrFallbackMode,
                        preferredResolutionIndex = preferredResolutionIndex,
                        preferHevc = preferHevc,
                        preferAv1 = preferAv1,
                        streamPreset = streamPreset,
                        frameRateMatching = frameRateMatching,
                        resolutionMatching = resolutionMatching,
                        streamAutoPlayMode = streamSelectionMode,
                        sourceScope = sourceScope,
                        preferredQualities = preferredQualities,
                        excludedQualities = excludedQualities,
                        qualityFilter = qualityFilter,
                        showStreamInfo = showStreamInfo,
                        autoSelectSubtitles = autoSelectSubtitles,
                        autoSelectAudio = autoSelectAudio,
                        rememberTracks = rememberTracks,
                        preferOriginalAudio = preferOriginalAudio,
                        controlsTimeout = controlsTimeout,
                        speakerLayout = speakerLayout,
                        dialogueBoost = dialogueBoost,
                        maxRetries = maxRetries,
                        dolbyVisionMode = dolbyVisionMode,
                        watchedThreshold = watchedThreshold,
                        seekStep = seekStep,
                        useAnimeSkip = useAnimeSkip,
                        streamCacheHours = streamCacheHours,
                        prefetchNextEpisode = prefetchNextEpisode,
                        prefetchOnWifiOnly = prefetchOnWifiOnly,
                        scalingPreset = scalingPreset,
                        deband = deband,
                        interpolation = interpolation,
                        fastSeek = fastSeek,
                        audioNormalization = audioNormalization,
                        customRenderer = customRenderer,
                        rendererType = rendererType,
                        cacheLimitKb = cacheSize,
                        playerStats = playerStats,
                        decoderThreads = decoderThreads,
                        demuxerBufferBytes = demuxerBufferBytes,
                        precache = precache,
                        asyncDecoding = asyncDecoding,
                        videoSyncMode = videoSyncMode,
                        refreshRateSwitch = refreshRateSwitch
                    )
                } catch (e: ClassCastException) {
                    // One corrupt key discards every other successfully read value in this
                    // snapshot.
                    Log.w("PlayerSettingsDataStore", "Corrupt preference value, using defaults", e)
                    // Fields fall back to the no-argument constructor's defaults, which may differ
                    // from the per-key fallbacks above.
                    PlaybackSettings()
                }
                // The emit sits outside the try, so exceptions thrown downstream, including a
                // ClassCastException, are not turned into defaults here.
                collector.emit(settings)
            }
        }
    }
}
