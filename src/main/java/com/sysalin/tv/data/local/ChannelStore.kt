package com.sysalin.tv.data.local

/**
 * The store of the stream link cache (streamLinkCacheDataStore) the player is given: what the player's
 * subtitle load (PlayerStateKt.loadAddonSubtitles) learnt of a stream, by the stream's key, for this run.
 */
class ChannelStore {
    /** One stream's entry: its title, the file's hash, name and size, and where it came from. */
    data class Entry(
        val title: String?,
        val streamHash: String?,
        val streamId: String?,
        val fileSize: Long?,
        val channelSlug: String? = null,
        val subtitleUrl: String? = null,
        val headers: Map<String, String> = emptyMap(),
        val season: Int? = null,
        val episodes: List<Int> = emptyList(),
        val extraKey: String?,
        val extraTag: String?,
        val streamSource: String?,
    )

    val entries: MutableMap<String, Entry> = java.util.concurrent.ConcurrentHashMap()

    /** A stream reached through a channel ([channelSlug]); [itemType] and [languages], whose use no file tells, are kept unused. */
    @Suppress("UNUSED_PARAMETER")
    fun saveSubtitles(
        itemId: String, itemType: String, title: String?, languages: Map<String, String>, streamHash: String?,
        streamId: String?, fileSize: Long?, channelSlug: String, season: Int?, episodes: List<Int>,
        extraKey: String?, extraTag: String?, streamSource: String?,
    ) {
        entries[itemId] = Entry(title, streamHash, streamId, fileSize, channelSlug = channelSlug, season = season,
            episodes = episodes, extraKey = extraKey, extraTag = extraTag, streamSource = streamSource)
    }

    /** A stream played from [subtitleUrl] (its playback URL) with [headers]. */
    fun saveSubtitlesWithHeaders(
        itemId: String, subtitleUrl: String, title: String?, headers: Map<String, String>, streamHash: String?,
        streamId: String?, fileSize: Long?, extraKey: String?, extraTag: String?, streamSource: String?,
    ) {
        entries[itemId] = Entry(title, streamHash, streamId, fileSize, subtitleUrl = subtitleUrl, headers = headers,
            extraKey = extraKey, extraTag = extraTag, streamSource = streamSource)
    }
}
