package com.sysalin.tv.data.local

import app.ui.DecoderPriority
import com.sysalin.tv.domain.model.DebridStreamSortMode

/**
 * The active profile's player settings as the player tuning and the source pick read them
 * (stored by [PlayerSettingsDataStore] in "player_settings"). Values never stored read as these
 * defaults.
 */
data class PlaybackSettings(
    /** Use [bufferSettings] instead of the player's fixed buffer lengths. */
    val customBufferEnabled: Boolean = false,
    /** Defaults as the player settings collector reads them when nothing is stored. */
    val bufferSettings: BufferSettings = BufferSettings(15000, 45000, false, 5000, 3000, 50, 0),
    val http2Enabled: Boolean = false,
    /** Size the buffer from the device's memory instead of [BufferSettings.targetBufferSizeMb]. */
    val autoBufferSize: Boolean = true,
    /** A fixed buffer size may exceed the device default. */
    val uncappedBufferSize: Boolean = false,
    val sysalinCacheEnabled: Boolean = false,
    val bufferHealth: Int = 0,
    /** Default 500, as the player settings collector's cache size. */
    val cacheLimitKb: Int = 500,
    val highMemoryCache: Boolean = false,
    val advancedCacheEnabled: Boolean = false,
    /** Pick a source on its own while the sources still load (stream selection mode, manual by default). */
    val autoSelectEnabled: Boolean = false,
    val preferHdr: Boolean = false,
    val preferDolbyVision: Boolean = false,
    val avoidDv: Boolean = false,
    val preferKinoCheckTrailer: Boolean = false,
    /** How sources are sorted: as the addons sent them, or by quality or size. */
    val sortMode: DebridStreamSortMode = DebridStreamSortMode.DEFAULT,
    /** Show the title overlay while paused; the audio languages tried first and second (null: the stream's default). */
    val pauseOverlayEnabled: Boolean = true,
    val preferredAudioLanguage: String? = null,
    val secondaryPreferredAudioLanguage: String? = null,
    /** The player streams open in. */
    val playerPreference: PlayerChoice = PlayerChoice.INTERNAL,
    /** The engine the internal player plays with (ExoPlayer unless another is chosen). */
    val engine: EngineChoice = EngineChoice.EXOPLAYER,
    /** Whether the display switches to the video's frame rate while it plays. */
    val frameRateMatching: FrameRateMatchingMode = FrameRateMatchingMode.OFF,
    /** What the player does with Dolby Vision profile 7 streams (AUTO: the display's HDR capabilities decide). */
    val dv7Mode: Dv7Mode = Dv7Mode.AUTO,
    /** Subtitle languages and style (the subtitle settings' rows). */
    val subtitleStyle: SubtitleStyleSettings = SubtitleStyleSettings(),
    /** The subtitle language rows also apply when streams open in an external player. */
    val applySubtitleLanguageToExternalPlayer: Boolean = false,
    /** Styled ASS/SSA subtitles drawn with libass, and how it draws them. */
    val libassEnabled: Boolean = false,
    val libassMode: SubtitleOverlayMode = SubtitleOverlayMode.OVERLAY_OPEN_GL,
    /** How a stream is picked when play is pressed (the essential page's stream selection row). */
    val streamAutoPlayMode: StreamAutoPlayMode = StreamAutoPlayMode.MANUAL,
    /** Start the next episode when one ends. */
    val nextEpisodeAutoplay: Boolean = true,
    /** Offer other titles on the post-play card when a title ends. */
    val postPlayRecommendations: Boolean = true,
    /** Which decoders the player tries first (the essential page's decoder priority, "decoder_priority"). */
    val decoderPriority: DecoderPriority = DecoderPriority.PREFER_DEVICE,
    /** The skip-intro button is off; the source setting (SettingsToggleCoroutine flips both). */
    val skipIntroDisabled: Boolean = false,
    val sourceSettings: SourceSettings = SourceSettings(),
    /** Trailer, badge, listing and clock switches (SaveSettingAction flips each). */
    val trailerAutoplay: Boolean = false,
    val detailBadgeEnabled: Boolean = false,
    val trailerReturnToStart: Boolean = false,
    val remoteListingEnabled: Boolean = false,
    val trailerFullScreen: Boolean = false,
    val clockEnabled: Boolean = false,
    /** Keep the FFmpeg downmix unnormalized (AudioRendererConfigurer). */
    @JvmField val disableDownmixNormalization: Boolean = false,
    // The values the first commit's settings collector (PlayerSettingsCollector) reads beside the ones above; their
    // defaults are the collector's.
    val tunneling: Boolean = false,
    val audioPassthrough: Boolean = false,
    val maxAudioChannels: Int = 1,
    val audioDownmix: Boolean = false,
    val downmixMode: AudioChannelLayout = AudioChannelLayout.AUTO,
    val downmixEnabled: Boolean = true,
    val skipIntro: Boolean = false,
    val skipOutro: Boolean = false,
    val skipRecap: Boolean = false,
    val audioBoost: Int = 0,
    val hideSeekBar: Boolean = false,
    val showSubtitles: Boolean = true,
    val nextEpisodePrompt: Boolean = true,
    val showBufferingIndicator: Boolean = true,
    val seekPreview: Boolean = true,
    val rememberPosition: Boolean = true,
    val subtitleConfigs: Set<kotlinx.serialization.json.JsonObject> = emptySet(),
    val preferSoftwareAudio: Boolean = false,
    val forceSurfaceView: Boolean = false,
    val preferredResolutionIndex: Int = -1,
    val preferHevc: Boolean = false,
    val preferAv1: Boolean = false,
    val streamPreset: String? = null,
    val resolutionMatching: Boolean = false,
    val sourceScope: SourceScope = SourceScope.ALL_SOURCES,
    val preferredQualities: Set<String> = emptySet(),
    val excludedQualities: Set<String> = emptySet(),
    val qualityFilter: String = "",
    val showStreamInfo: Boolean = true,
    val autoSelectSubtitles: Boolean = false,
    val autoSelectAudio: Boolean = true,
    val rememberTracks: Boolean = true,
    val preferOriginalAudio: Boolean = false,
    val controlsTimeout: Int = ControlsTimeoutDefaults.resolve(null),
    val speakerLayout: Boolean = false,
    val dialogueBoost: Boolean = false,
    val maxRetries: Int = 3,
    val dolbyVisionMode: DolbyVisionMode = DolbyVisionMode.PERCENTAGE,
    val watchedThreshold: Float = 99f,
    val seekStep: Float = 2f,
    val useAnimeSkip: Boolean = false,
    val streamCacheHours: Int = 24,
    val prefetchNextEpisode: Boolean = false,
    val prefetchOnWifiOnly: Boolean = false,
    val scalingPreset: String? = null,
    val deband: Boolean = false,
    val interpolation: Boolean = false,
    val fastSeek: Boolean = false,
    val audioNormalization: Boolean = false,
    val customRenderer: Boolean = false,
    val rendererType: RendererType = DEFAULT_RENDERER_TYPE,
    val playerStats: Boolean = false,
    val decoderThreads: Int = 2,
    val demuxerBufferBytes: Int = 16 * 1024,
    val precache: Boolean = false,
    val asyncDecoding: Boolean = false,
    val videoSyncMode: Int = 0,
    val refreshRateSwitch: Boolean = false,
) {
    /** The subtitle settings under the name the essential settings page reads them. */
    val subtitleSettings: SubtitleStyleSettings get() = subtitleStyle

    /**
     * The player's extension renderer mode for [decoderPriority], as the player setup reads it:
     * 0 device decoders only, 1 extensions on (device decoders first), 2 extensions preferred.
     */
    val extensionRendererMode: Int get() = decoderPriority.ordinal

    // The first commit's player setup (PlayerSetupCoroutine) reads these; the build stores none of them apart from the
    // ones they hand on to, so the rest read their defaults (stock buffers, no parallel network, passthrough off).
    fun dv7Mode(): Dv7Mode = dv7Mode
    fun dv7ConversionMode(): Int = -1
    fun bufferEngineEnabled(): Boolean = customBufferEnabled
    fun bufferSettings(): BufferSettings = bufferSettings
    fun allowLargeBuffer(): Boolean = uncappedBufferSize
    fun vodCacheEnabled(): Boolean = sysalinCacheEnabled
    fun tunnelingEnabled(): Boolean = false
    fun subtitleSettings(): SubtitleStyleSettings = subtitleStyle
    fun useSystemCaptionStyle(): Boolean = false
    fun stripHdr10Plus(): Boolean = false
    fun skipSilence(): Boolean = false
    fun seekIncrementSeconds(): Int = 10
    fun preferSoftwareAudio(): Boolean = decoderPriority == DecoderPriority.values().last()
    fun passthroughEnabled(): Boolean = false
    fun forcePcmOutput(): Boolean = false
    fun channelLayout(): AudioChannelLayout = AudioChannelLayout.CHANNELS_2_0
    val autoFrameRate: Boolean get() = frameRateMatching != FrameRateMatchingMode.OFF
    val autoPlayNextEpisode: Boolean get() = nextEpisodeAutoplay
    /** The next-episode countdown; no setting stores one. */
    val autoPlayCountdownSeconds: Int get() = 10
    val performanceHelper: Boolean get() = false
    val managedBuffer: Boolean get() = autoBufferSize
    val parallelNetwork: Boolean get() = false
    val parallelDownloads: Boolean get() = false
    val parallelConnections: Int get() = 4
    val parallelChunkSizeKb: Int get() = 1024
    val preserveMapping: Boolean get() = false
    val dv5Compat: Boolean get() = false
    val showLoadingStats: Boolean get() = false
    val secondaryAudioLanguage: String? get() = secondaryPreferredAudioLanguage
    fun seekSettings(): Any? = null
    val renderConfig: Any? get() = null
    val frameRateConfig: Any? get() = frameRateMatching
    val networkProfile: Any? get() = null
    val networkTimeouts: Any? get() = null
    val controlsLayout: Any? get() = null

    // The first commit's PlayerStateCollector reads these. The stored boost is the kept amplification (0: none), the
    // subtitle switch is show_subtitles and the episode streams follow the source setting; no setting stores the rest.
    val audioAmplificationEnabled: Boolean get() = true
    val audioAmplificationPercent: Int get() = 0
    val delayOverlayEnabled: Boolean get() = false
    val loadingIssueEnabled: Boolean get() = false
    val parentalGuideEnabled: Boolean get() = true
    val subtitleConfig: SubtitleConfig get() = if (showSubtitles) SubtitleConfig.ON else SubtitleConfig.OFF
    fun hasExternalSubtitles(): Boolean = showSubtitles
    val sourceAddonId: String? get() = null
    val sourceAddonName: String? get() = null
    val subtitleLanguageC: String? get() = null
    val audioPreset: String? get() = null
    val playerModeA: Int get() = 0
    val playerModeB: Int get() = 0
    val trackSetA: Set<String> get() = emptySet()
    val trackSetB: Set<String> get() = emptySet()
    val trackFilter: Set<String> get() = emptySet()
    fun providerEnabled(): Boolean = false
    val providers: List<String> get() = emptyList()
    val providerFlag: Boolean get() = false
    val subtitleMode: Int get() = 0
    val addonIds: List<String> get() = emptyList()
    val addonConfig: Map<String, String> get() = emptyMap()
    fun addonRequest(): AddonRequest = AddonRequest(null, null, false, true)
    val episodesEnabled: Boolean get() = !sourceSettings.disabled
    val episodesFlag: Boolean get() = episodesEnabled

    companion object {
        /** The renderer the collector picks when none (or an unknown one) is stored. */
        @JvmField
        val DEFAULT_RENDERER_TYPE: RendererType = RendererType.DEFAULT

        /**
         * The values [NearestValueUtils.nearestAllowedValue] picks from: 1 to 10, and unlimited
         * ([Int.MAX_VALUE], which a stored 11 stands for).
         */
        @JvmField
        val allowedValues: List<Int> = (1..10).toList() + Int.MAX_VALUE

        /** The provider config when none (or an unknown name) is stored: AUTO, no fallback asked for (updateProviderConfig). */
        @JvmField
        val defaultProviderConfig: ProviderConfig = ProviderConfig.AUTO
    }
}

/**
 * How a stream is picked when play is pressed: MANUAL opens the source list; FIRST_STREAM and
 * SMART_MATCH turn on the source pick ([PlaybackSettings.autoSelectEnabled]).
 */
enum class StreamAutoPlayMode {
    FIRST_STREAM,
    MANUAL,
    SMART_MATCH,
}

/** The source setting as SettingsToggleCoroutine reads it: only whether it is turned off. */
data class SourceSettings(val disabled: Boolean = false)

/** Where sources are looked up (the collector's source scope; all sources unless another is stored). */
enum class SourceScope { ALL_SOURCES }

/** How the Dolby Vision setting of the collector is read; PERCENTAGE when none is stored. */
enum class DolbyVisionMode { PERCENTAGE }

/** The video renderer the collector reads by name. */
enum class RendererType { DEFAULT }

/** The player controls' hide delay in seconds: the stored one, or the default when none is stored. */
object ControlsTimeoutDefaults {
    const val DEFAULT_SECONDS = 5
    fun resolve(stored: Int?): Int = stored ?: DEFAULT_SECONDS
}

/** The subtitle addon the player asks (PlayerStateCollector): its url and name, on, and whether its subtitles are kept to refilter. */
data class AddonRequest(val addonUrl: String?, val addonName: String?, val addonEnabled: Boolean, val addonCached: Boolean)
