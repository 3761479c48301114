package com.sysalin.tv.domain.model

import kotlinx.serialization.Serializable

/**
 * The debrid services set up by the user (one API key per service), which of them resolves
 * links, and how debrid streams are filtered, sorted and named.
 */
@Serializable
data class DebridSettings(
    val enabled: Boolean = false,
    val cloudLibraryEnabled: Boolean = false,
    val torboxApiKey: String = "",
    val pellefenApiKey: String = "",
    val realDebridApiKey: String = "",
    val preferredResolverProviderId: String = "",
    val instantPlaybackPreparationLimit: Int = 0,
    val streamMaxResults: Int = 0,
    val streamSortMode: DebridStreamSortMode = DebridStreamSortMode.DEFAULT,
    val streamMinimumQuality: DebridStreamMinimumQuality = DebridStreamMinimumQuality.ANY,
    val streamDolbyVisionFilter: DebridStreamFeatureFilter = DebridStreamFeatureFilter.ANY,
    val streamHdrFilter: DebridStreamFeatureFilter = DebridStreamFeatureFilter.ANY,
    val streamCodecFilter: DebridStreamCodecFilter = DebridStreamCodecFilter.ANY,
    val streamPreferences: DebridStreamPreferences = DebridStreamPreferences(),
    val streamNameTemplate: String = "",
    val streamDescriptionTemplate: String = "",
) {
    /** The API key stored for a service id ("torbox", "realdebrid", "pellefen"); "" for none. */
    fun apiKeyFor(providerId: String): String = when (providerId) {
        "torbox" -> torboxApiKey
        "realdebrid" -> realDebridApiKey
        "pellefen" -> pellefenApiKey
        else -> ""
    }

    /**
     * The service that resolves links: the preferred one when it has a key, else the first
     * service with a key; null when none has one.
     */
    val activeResolverProviderId: String?
        get() = preferredResolverProviderId.takeIf { it.isNotBlank() && apiKeyFor(it).isNotBlank() }
            ?: RESOLVER_PROVIDER_IDS.firstOrNull { apiKeyFor(it).isNotBlank() }

    /** Debrid is on and a service can resolve links. */
    val canResolvePlayableLinks: Boolean
        get() = enabled && activeResolverProviderId != null

    companion object {
        /** The services in the order they are tried when none is preferred. */
        val RESOLVER_PROVIDER_IDS = listOf("torbox", "realdebrid", "pellefen")
    }
}

/** How debrid streams are sorted: as the addon sent them, or by quality or size. */
enum class DebridStreamSortMode {
    DEFAULT,
    QUALITY_DESC,
    SIZE_DESC,
    SIZE_ASC,
}

/** The lowest resolution a debrid stream may have. */
enum class DebridStreamMinimumQuality {
    ANY,
    P480,
    P720,
    P1080,
    P2160,
}

/** A filter on a stream feature (Dolby Vision, HDR): any, leave such streams out, or only them. */
enum class DebridStreamFeatureFilter {
    ANY,
    EXCLUDE,
    ONLY,
}

enum class DebridStreamCodecFilter {
    ANY,
    H264,
    HEVC,
    AV1,
}

enum class DebridStreamResolution(val label: String) {
    R2160P("2160p"),
    R1440P("1440p"),
    R1080P("1080p"),
    R720P("720p"),
    R576P("576p"),
    R480P("480p"),
    R360P("360p"),
    UNKNOWN("Unknown");

    companion object {
        val defaultOrder: List<DebridStreamResolution> = entries.toList()
    }
}

enum class DebridStreamQuality(val label: String) {
    BLURAY_REMUX("BluRay REMUX"),
    BLURAY("BluRay"),
    WEB_DL("WEB-DL"),
    WEBRIP("WEBRip"),
    HDRIP("HDRip"),
    HDTV("HDTV"),
    DVDRIP("DVDRip"),
    SCREENER("Screener"),
    TELESYNC("Telesync"),
    CAM("CAM"),
    UNKNOWN("Unknown");

    companion object {
        val defaultOrder: List<DebridStreamQuality> = entries.toList()
    }
}

enum class DebridStreamVisualTag(val label: String) {
    HDR10_PLUS("HDR10+"),
    DOLBY_VISION("Dolby Vision"),
    HDR10("HDR10"),
    HDR("HDR"),
    HLG("HLG"),
    TEN_BIT("10bit"),
    IMAX("IMAX"),
    THREE_D("3D"),
    SDR("SDR");

    companion object {
        val defaultOrder: List<DebridStreamVisualTag> = entries.toList()
    }
}

enum class DebridStreamAudioTag(val label: String) {
    ATMOS("Atmos"),
    DTS_X("DTS:X"),
    TRUEHD("TrueHD"),
    DTS_HD_MA("DTS-HD MA"),
    DTS_HD("DTS-HD"),
    DTS("DTS"),
    DD_PLUS("DD+"),
    DD("DD"),
    FLAC("FLAC"),
    OPUS("Opus"),
    AAC("AAC");

    companion object {
        val defaultOrder: List<DebridStreamAudioTag> = entries.toList()
    }
}

enum class DebridStreamAudioChannel(val label: String) {
    CH_7_1("7.1"),
    CH_6_1("6.1"),
    CH_5_1("5.1"),
    CH_2_0("2.0"),
    CH_1_0("1.0");

    companion object {
        val defaultOrder: List<DebridStreamAudioChannel> = entries.toList()
    }
}

enum class DebridStreamEncode(val label: String) {
    AV1("AV1"),
    HEVC("HEVC"),
    AVC("AVC"),
    XVID("XviD"),
    DIVX("DivX"),
    UNKNOWN("Unknown");

    companion object {
        val defaultOrder: List<DebridStreamEncode> = entries.toList()
    }
}

enum class DebridStreamLanguage(val label: String) {
    ENGLISH("English"),
    MULTI("Multi"),
    DUAL_AUDIO("Dual Audio"),
    ITALIAN("Italian"),
    SPANISH("Spanish"),
    LATINO("Latino"),
    FRENCH("French"),
    GERMAN("German"),
    PORTUGUESE("Portuguese"),
    RUSSIAN("Russian"),
    POLISH("Polish"),
    DUTCH("Dutch"),
    TURKISH("Turkish"),
    ARABIC("Arabic"),
    HINDI("Hindi"),
    JAPANESE("Japanese"),
    KOREAN("Korean"),
    CHINESE("Chinese"),
}

/** What debrid streams are sorted by. */
enum class DebridStreamSortKey {
    RESOLUTION,
    QUALITY,
    VISUAL_TAG,
    AUDIO_TAG,
    AUDIO_CHANNEL,
    ENCODE,
    SIZE,
    LANGUAGE,
    RELEASE_GROUP,
}

enum class DebridStreamSortDirection {
    ASC,
    DESC,
}

/** One sort step: a key and its direction. */
@Serializable
data class DebridStreamSortCriterion(
    val key: DebridStreamSortKey,
    val direction: DebridStreamSortDirection,
) {
    companion object {
        /** Best first: resolution, quality, picture and sound, codec, then size. */
        val defaultOrder: List<DebridStreamSortCriterion> = listOf(
            DebridStreamSortCriterion(DebridStreamSortKey.RESOLUTION, DebridStreamSortDirection.DESC),
            DebridStreamSortCriterion(DebridStreamSortKey.QUALITY, DebridStreamSortDirection.DESC),
            DebridStreamSortCriterion(DebridStreamSortKey.VISUAL_TAG, DebridStreamSortDirection.DESC),
            DebridStreamSortCriterion(DebridStreamSortKey.AUDIO_TAG, DebridStreamSortDirection.DESC),
            DebridStreamSortCriterion(DebridStreamSortKey.AUDIO_CHANNEL, DebridStreamSortDirection.DESC),
            DebridStreamSortCriterion(DebridStreamSortKey.ENCODE, DebridStreamSortDirection.DESC),
            DebridStreamSortCriterion(DebridStreamSortKey.SIZE, DebridStreamSortDirection.DESC),
        )
    }
}

/**
 * The detailed debrid stream rules: how many to keep (0 for no limit), the size range in GB
 * (0 for open), what is preferred, required or left out, and the sort order.
 */
@Serializable
data class DebridStreamPreferences(
    val maxResults: Int = 0,
    val maxPerResolution: Int = 0,
    val maxPerQuality: Int = 0,
    val sizeMinGb: Int = 0,
    val sizeMaxGb: Int = 0,
    val preferredResolutions: List<DebridStreamResolution> = emptyList(),
    val requiredResolutions: List<DebridStreamResolution> = emptyList(),
    val excludedResolutions: List<DebridStreamResolution> = emptyList(),
    val preferredQualities: List<DebridStreamQuality> = emptyList(),
    val requiredQualities: List<DebridStreamQuality> = emptyList(),
    val excludedQualities: List<DebridStreamQuality> = emptyList(),
    val preferredVisualTags: List<DebridStreamVisualTag> = emptyList(),
    val requiredVisualTags: List<DebridStreamVisualTag> = emptyList(),
    val excludedVisualTags: List<DebridStreamVisualTag> = emptyList(),
    val preferredAudioTags: List<DebridStreamAudioTag> = emptyList(),
    val requiredAudioTags: List<DebridStreamAudioTag> = emptyList(),
    val excludedAudioTags: List<DebridStreamAudioTag> = emptyList(),
    val preferredAudioChannels: List<DebridStreamAudioChannel> = emptyList(),
    val requiredAudioChannels: List<DebridStreamAudioChannel> = emptyList(),
    val excludedAudioChannels: List<DebridStreamAudioChannel> = emptyList(),
    val preferredEncodes: List<DebridStreamEncode> = emptyList(),
    val requiredEncodes: List<DebridStreamEncode> = emptyList(),
    val excludedEncodes: List<DebridStreamEncode> = emptyList(),
    val preferredLanguages: List<DebridStreamLanguage> = emptyList(),
    val requiredLanguages: List<DebridStreamLanguage> = emptyList(),
    val excludedLanguages: List<DebridStreamLanguage> = emptyList(),
    val requiredReleaseGroups: List<String> = emptyList(),
    val excludedReleaseGroups: List<String> = emptyList(),
    val sortCriteria: List<DebridStreamSortCriterion> = DebridStreamSortCriterion.defaultOrder,
)
