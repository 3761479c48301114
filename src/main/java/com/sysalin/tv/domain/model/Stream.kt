package com.sysalin.tv.domain.model

import java.util.Locale
import kotlinx.serialization.Serializable

/**
 * One playable source of an item as an addon (or a local scraper) lists it: a direct url, a
 * torrent (infoHash and fileIdx), a YouTube id or an external url, with the hints for playing it.
 * clientResolve is set when the link must still be resolved by a debrid service.
 */
@Serializable
data class Stream(
    val name: String? = null,
    val title: String? = null,
    val description: String? = null,
    val url: String? = null,
    val ytId: String? = null,
    val infoHash: String? = null,
    val fileIdx: Int? = null,
    val externalUrl: String? = null,
    val behaviorHints: StreamBehaviorHints? = null,
    val addonName: String = "",
    val addonId: String? = null,
    val addonLogo: String? = null,
    val sources: List<String>? = null,
    val subtitles: List<Subtitle>? = null,
    val quality: String? = null,
    val height: Int = -1,
    val badges: List<StreamBadge> = emptyList(),
    val clientResolve: StreamClientResolve? = null,
    val debridCacheStatus: StreamDebridCacheStatus? = null,
) {
    /** The url to play as it is: a non-blank url that is not a magnet link. */
    val streamUrl: String?
        get() = url?.takeIf { it.isNotBlank() && !it.startsWith("magnet:", ignoreCase = true) }

    /** The torrent hash: the stream's own, else the resolve's, else the one in a magnet url. */
    val effectiveInfoHash: String?
        get() = infoHash?.takeIf { it.isNotBlank() }
            ?: clientResolve?.infoHash?.takeIf { it.isNotBlank() }
            ?: torrentMagnetUri()?.let { magnetInfoHash(it) }

    /** The file within the torrent: the stream's own index, else the resolve's. */
    val effectiveFileIdx: Int?
        get() = fileIdx ?: clientResolve?.fileIdx

    /** A magnet link for the torrent: the url when it is one, else the resolve's magnet. */
    fun torrentMagnetUri(): String? =
        url?.takeIf { it.startsWith("magnet:", ignoreCase = true) }
            ?: clientResolve?.magnetUri?.takeIf { it.isNotBlank() }

    /** A stream a debrid service serves directly once resolved (the addon named the service). */
    fun isDirectDebrid(): Boolean = clientResolve?.type.equals("debrid", ignoreCase = true)

    /**
     * A plain torrent with nothing to play yet: no playable url, and either no resolve or a
     * torrent resolve. The app's own debrid account resolves it.
     */
    fun needsLocalDebridResolve(): Boolean {
        if (streamUrl != null || !externalUrl.isNullOrBlank() || !ytId.isNullOrBlank()) return false
        val resolve = clientResolve
        if (resolve != null && !resolve.type.equals("torrent", ignoreCase = true)) return false
        return effectiveInfoHash != null || torrentMagnetUri() != null
    }

    private fun magnetInfoHash(magnet: String): String? =
        Regex("xt=urn:btih:([^&]+)", RegexOption.IGNORE_CASE).find(magnet)
            ?.groupValues?.getOrNull(1)
            ?.lowercase(Locale.ROOT)
}

/** Playback hints of a stream (the addon protocol's behaviorHints). */
@Serializable
data class StreamBehaviorHints(
    val bingeGroup: String? = null,
    val notWebReady: Boolean? = null,
    val countryWhitelist: List<String>? = null,
    val proxyHeaders: ProxyHeaders? = null,
    val videoHash: String? = null,
    val videoSize: Long? = null,
    val filename: String? = null,
)

/** Headers to send with the request and to expect on the response. */
@Serializable
data class ProxyHeaders(
    val request: Map<String, String>? = null,
    val response: Map<String, String>? = null,
)

/**
 * What a debrid service needs to resolve a stream: the torrent (hash, magnet, file), the episode
 * and the service that should do it. cached tells whether the service already holds the files.
 */
@Serializable
data class StreamClientResolve(
    val type: String? = null,
    val infoHash: String? = null,
    val fileIdx: Int? = null,
    val magnetUri: String? = null,
    val sources: List<String>? = null,
    val url: String? = null,
    val filename: String? = null,
    val videoSize: Long? = null,
    val videoHash: String? = null,
    val imdbId: String? = null,
    val torrentName: String? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val service: String? = null,
    val serviceFileId: String? = null,
    val stream: StreamClientResolveStream? = null,
    val cached: Boolean = false,
    val year: Int? = null,
)

@Serializable
data class StreamClientResolveStream(
    val raw: StreamClientResolveRaw? = null,
)

@Serializable
data class StreamClientResolveRaw(
    val filename: String? = null,
    val torrentName: String? = null,
    val parsed: StreamClientResolveParsed? = null,
)

/** The release name taken apart (resolution, codec, audio ...). */
@Serializable
data class StreamClientResolveParsed(
    val rawTitle: String? = null,
    val parsedTitle: String? = null,
    val resolution: String? = null,
    val quality: String? = null,
    val codec: String? = null,
    val edition: String? = null,
    val audio: List<String>? = null,
    val channels: List<String>? = null,
    val hdr: List<String>? = null,
    val group: String? = null,
)

/** Whether a debrid service already holds a stream's files. */
@Serializable
enum class StreamDebridCacheState {
    UNKNOWN,
    CHECKING,
    CACHED,
    NOT_CACHED,
}

@Serializable
data class StreamDebridCacheStatus(
    val providerId: String,
    val providerName: String,
    val state: StreamDebridCacheState,
    val cachedName: String? = null,
    val cachedSize: Long? = null,
)

/** A badge shown on a stream card: a text tag or an image. */
@Serializable
data class StreamBadge(
    val name: String,
    val tagStyle: String = "",
    val tagColor: String = "",
    val backgroundColor: String = "",
    val borderColor: String = "",
    val imageURL: String = "",
)

/** The streams one addon (or scraper) returned. */
@Serializable
data class AddonStreams(
    val addonName: String,
    val addonLogo: String? = null,
    val streams: List<Stream> = emptyList(),
)

/** A subtitle file offered for an item. */
@Serializable
data class Subtitle(
    val id: String,
    val url: String,
    val lang: String,
    val addonName: String = "",
    val headers: Map<String, String>? = null,
) {
    companion object {
        /**
         * The English name of a language code: "en" and "eng" give "English", "pt-BR" gives
         * "Portuguese (Brazil)". An unknown code is returned as it is.
         */
        fun languageCodeToName(code: String): String {
            val trimmed = code.trim()
            if (trimmed.isEmpty()) return code
            if (trimmed.equals("none", ignoreCase = true)) return "None"
            val parts = trimmed.replace('_', '-').split('-')
            val language = parts[0].lowercase(Locale.ROOT)
            val base = when (language.length) {
                2 -> Locale(language)
                3 -> Locale.getAvailableLocales().firstOrNull {
                    runCatching { it.isO3Language }.getOrNull() == language
                }?.let { Locale(it.language) }
                else -> null
            } ?: return code
            val name = base.getDisplayLanguage(Locale.ENGLISH)
            if (name.isBlank() || name.equals(language, ignoreCase = true)) return code
            val region = parts.getOrNull(1)?.takeIf { it.length == 2 }
                ?.let { Locale("", it.uppercase(Locale.ROOT)).getDisplayCountry(Locale.ENGLISH) }
                ?.takeIf { it.isNotBlank() }
            return if (region != null) "$name ($region)" else name
        }
    }
}

/** One result of a local (plugin) scraper. */
@Serializable
data class LocalScraperResult(
    val title: String,
    val url: String,
    val quality: String? = null,
    val size: String? = null,
    val language: String? = null,
    val infoHash: String? = null,
    val headers: Map<String, String>? = null,
    val subtitles: List<Subtitle>? = null,
    /** The result's own name, shown before the title when set. */
    val name: String? = null,
)

/** An installed scraper plugin, from one of the plugin repositories. */
@Serializable
data class ScraperInfo(
    val id: String,
    val name: String,
    val version: String = "",
    val description: String? = null,
    val repositoryId: String = "",
    val supportedTypes: List<String> = emptyList(),
    val enabled: Boolean = true,
    /** Where the scraper's JS code is, relative to its repository's manifest. */
    val filename: String? = null,
) {
    /** Whether the scraper serves the type ("movie", "series" ...); "tv" and "series" count as one. */
    fun supportsType(type: String): Boolean {
        val wanted = type.trim().lowercase(Locale.ROOT).let { if (it == "tv") "series" else it }
        return supportedTypes.any { supported ->
            supported.trim().lowercase(Locale.ROOT).let { if (it == "tv") "series" else it } == wanted
        }
    }
}

/** A plugin repository the user added (a manifest url listing scrapers). */
@Serializable
data class PluginRepository(
    val id: String,
    val name: String,
    val url: String,
    val description: String? = null,
    val avatarImageUrl: String? = null,
    val scraperCount: Int = 0,
    val lastUpdated: Long = 0L,
)
