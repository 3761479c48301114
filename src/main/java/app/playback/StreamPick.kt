package app.playback

import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.DebridStreamSortMode
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamDebridCacheState

/**
 * The buckets of the addons in [addons] (matched by addon name), in the order of [addons]. An
 * empty [addons] keeps every bucket as it came.
 */
fun filterByAddons(addonStreams: List<AddonStreams>, addons: List<Any>): List<AddonStreams> {
    if (addons.isEmpty()) return addonStreams
    val order = addons.map { it.toString() }
    return addonStreams
        .filter { it.addonName in order }
        .sortedBy { order.indexOf(it.addonName) }
}

/**
 * The stream autoplay starts, or null when none may start yet.
 *
 * Only streams whose text matches [autoplayPriority] (a pattern, case-insensitive; blank matches
 * all) and whose addon is in [installedAddonNames] (when it is not empty) take part. With
 * [requireCachedTorrentAutoplay], a torrent that still needs the local debrid resolve takes part
 * only once the service holds it (CACHED). The rest are ranked, first rule first:
 * ready to play (a direct url first when [preferDirectUrl], then debrid-served and cached ones),
 * [sortMode] (quality or size), KinoCheck trailers first when [preferKinoCheckTrailer], Dolby
 * Vision first when [preferDolbyVision] or last when [avoidDv], HDR first when [preferHdr], then the
 * addon order of [installedAddonNames], then the order the streams came in.
 */
fun pickBestStream(
    streams: List<Stream>,
    preferHdr: Boolean,
    preferDolbyVision: Boolean,
    sortMode: DebridStreamSortMode,
    installedAddonNames: Set<*>,
    avoidDv: Boolean,
    preferKinoCheckTrailer: Boolean,
    autoplayPriority: String,
    preferDirectUrl: Boolean,
    requireCachedTorrentAutoplay: Boolean,
): Stream? {
    val pattern = priorityPattern(autoplayPriority)
    val addonOrder = installedAddonNames.map { it.toString() }
    val candidates = streams.filter { stream ->
        if (addonOrder.isNotEmpty() && stream.addonName !in addonOrder) return@filter false
        if (pattern != null && !pattern.containsMatchIn(stream.searchText())) return@filter false
        when {
            stream.streamUrl != null || stream.isDirectDebrid() -> true
            stream.needsLocalDebridResolve() ->
                !requireCachedTorrentAutoplay || stream.debridCacheStatus?.state == StreamDebridCacheState.CACHED
            // External urls and YouTube ids can't be autoplayed in the player.
            else -> false
        }
    }
    if (candidates.isEmpty()) return null

    var comparator: Comparator<Stream> = compareBy { readiness(it, preferDirectUrl) }
    comparator = when (sortMode) {
        DebridStreamSortMode.DEFAULT -> comparator
        DebridStreamSortMode.QUALITY_DESC -> comparator.thenByDescending { it.resolutionHeight() }
        DebridStreamSortMode.SIZE_DESC -> comparator.thenByDescending { it.sizeBytes() ?: -1L }
        DebridStreamSortMode.SIZE_ASC -> comparator.thenBy { it.sizeBytes() ?: Long.MAX_VALUE }
    }
    if (preferKinoCheckTrailer) comparator = comparator.thenBy { if (it.isKinoCheck()) 0 else 1 }
    if (preferDolbyVision) comparator = comparator.thenBy { if (it.isDolbyVision()) 0 else 1 }
    if (avoidDv) comparator = comparator.thenBy { if (it.isDolbyVision()) 1 else 0 }
    if (preferHdr) comparator = comparator.thenBy { if (it.isHdr()) 0 else 1 }
    comparator = comparator.thenBy { addonOrder.indexOf(it.addonName).let { i -> if (i < 0) Int.MAX_VALUE else i } }
    // sortedWith is stable, so equal streams keep the order they came in.
    return candidates.sortedWith(comparator).first()
}

/** A blank priority matches everything; text that is no valid pattern is matched as it is. */
private fun priorityPattern(priority: String): Regex? {
    if (priority.isBlank()) return null
    return try {
        Regex(priority, RegexOption.IGNORE_CASE)
    } catch (e: IllegalArgumentException) {
        Regex(Regex.escape(priority), RegexOption.IGNORE_CASE)
    }
}

private fun readiness(stream: Stream, preferDirectUrl: Boolean): Int = when {
    stream.streamUrl != null -> if (preferDirectUrl) 0 else 1
    stream.isDirectDebrid() || stream.debridCacheStatus?.state == StreamDebridCacheState.CACHED -> 1
    else -> 2
}

private fun Stream.searchText(): String =
    listOfNotNull(name, title, description, quality, behaviorHints?.filename, addonName).joinToString(" ")

/** The height the stream names: its own, else read from its quality, name or title ("4k", "1080p" ...). */
private fun Stream.resolutionHeight(): Int {
    if (height > 0) return height
    val text = listOfNotNull(quality, name, title, clientResolve?.stream?.raw?.parsed?.resolution).joinToString(" ").lowercase()
    return when {
        "4k" in text || "2160" in text || "uhd" in text -> 2160
        "1440" in text -> 1440
        "1080" in text -> 1080
        "720" in text -> 720
        "576" in text -> 576
        "480" in text -> 480
        "360" in text -> 360
        else -> -1
    }
}

private fun Stream.sizeBytes(): Long? =
    behaviorHints?.videoSize ?: debridCacheStatus?.cachedSize ?: clientResolve?.videoSize

private val dolbyVisionPattern = Regex("""\b(dv|dovi|dolby[ .]?vision)\b""", RegexOption.IGNORE_CASE)
private val hdrPattern = Regex("""\bhdr(10\+?|10plus)?\b""", RegexOption.IGNORE_CASE)

private fun Stream.hdrText(): String =
    (listOfNotNull(name, title, description, behaviorHints?.filename) +
        (clientResolve?.stream?.raw?.parsed?.hdr ?: emptyList()) +
        badges.map { it.name }).joinToString(" ")

private fun Stream.isDolbyVision(): Boolean = dolbyVisionPattern.containsMatchIn(hdrText())

/** HDR of any kind, Dolby Vision included. */
private fun Stream.isHdr(): Boolean = isDolbyVision() || hdrPattern.containsMatchIn(hdrText())

private fun Stream.isKinoCheck(): Boolean =
    addonName.contains("kinocheck", ignoreCase = true) || (name?.contains("kinocheck", ignoreCase = true) == true)
