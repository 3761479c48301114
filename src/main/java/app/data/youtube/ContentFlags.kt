package app.data.youtube

import okhttp3.MediaType.Companion.toMediaType

/** A stream format as the trailer extractor ranks it: its priority key, a flag sorted last, its list position. */
data class ContentFlags(val priorityKey: Any?, val flagged: Boolean = false, val position: Int = 0)

/** The extractor's format priority: [priorityKeys] in preferred order. */
class StreamExtractor(val priorityKeys: List<Any?> = emptyList()) {
    // The watch page's visitor id, read on the first extraction and again when a config refresh is asked.
    @Volatile private var visitorData: String? = null

    /**
     * The playable source of the YouTube video at [watchUrl], asked of InnerTube's player endpoint as each of
     * [InnertubeConstantsKt.clientConfigs] in turn: the highest muxed format, or with [preferVideoOnly] the
     * highest video-only format and the best audio (each the other's fallback). Formats without a plain URL are skipped.
     */
    suspend fun extractPlayableSource(watchUrl: String, preferVideoOnly: Boolean, forceRefreshConfig: Boolean): ArtworkUrls? =
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            val id = watchIdPattern.find(watchUrl)?.groupValues?.get(1)
                ?: watchUrl.takeIf { InnertubeConstantsKt.videoIdPattern.matches(it) } ?: return@withContext null
            val web = (InnertubeConstantsKt.webHeaders as Map<*, *>).entries.associate { it.key.toString() to it.value.toString() }
            if (forceRefreshConfig || visitorData == null) {
                visitorData = fetch(okhttp3.Request.Builder().url("https://www.youtube.com/watch?v=$id"), web)
                    ?.let { InnertubeConstantsKt.visitorDataPattern.find(it)?.groupValues?.get(1) }
            }
            for (client in InnertubeConstantsKt.clientConfigs.filterIsInstance<ClientConfig>().sortedBy { it.order }) {
                val body = gson.toJson(mapOf("context" to mapOf("client" to client.context), "videoId" to id))
                val headers = mapOf("User-Agent" to client.userAgent, "X-YouTube-Client-Name" to client.clientId,
                    "X-YouTube-Client-Version" to client.version) + (visitorData?.let { mapOf("X-Goog-Visitor-Id" to it) } ?: emptyMap())
                val request = okhttp3.Request.Builder().url("https://www.youtube.com/youtubei/v1/player?prettyPrint=false")
                    .post(okhttp3.RequestBody.create("application/json".toMediaType(), body))
                val streaming = fetch(request, headers)?.let { runCatching { com.google.gson.JsonParser.parseString(it).asJsonObject }.getOrNull() }
                    ?.getAsJsonObject("streamingData") ?: continue
                fun formats(key: String) = streaming.getAsJsonArray(key)?.mapNotNull { it as? com.google.gson.JsonObject }
                    ?.filter { it.has("url") }.orEmpty()
                fun List<com.google.gson.JsonObject>.best(type: String) = filter { it.get("mimeType")?.asString.orEmpty().startsWith(type) }
                    .maxByOrNull { (it.get("height") ?: it.get("bitrate"))?.asInt ?: 0 }?.get("url")?.asString
                val muxed = formats("formats").best("video/")?.let { ArtworkUrls(it, null) }
                val adaptive = formats("adaptiveFormats")
                val split = adaptive.best("video/")?.let { ArtworkUrls(it, adaptive.best("audio/")) }
                (if (preferVideoOnly) split ?: muxed else muxed ?: split)?.let { return@withContext it }
            }
            null
        }

    private fun fetch(request: okhttp3.Request.Builder, headers: Map<String, String>): String? = runCatching {
        headers.forEach { (name, value) -> request.header(name, value) }
        httpClient.newCall(request.build()).execute().use { if (it.isSuccessful) it.body?.string() else null }
    }.getOrNull()

    companion object {
        private val httpClient = okhttp3.OkHttpClient()
        private val gson = com.google.gson.Gson()
        private val watchIdPattern = Regex("(?:v=|youtu\\.be/|/embed/|/shorts/)([a-zA-Z0-9_-]{11})")

        /** [url] as the extraction logs show it: its first 80 characters. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun logPreview(extractor: StreamExtractor, url: String?): String = url.orEmpty().let { if (it.length > 80) it.take(80) + "…" else it }

        /** The key's place in the extractor's order; keys it does not list come after all listed ones. */
        @JvmStatic
        fun priority(extractor: StreamExtractor, key: Any?): Int =
            extractor.priorityKeys.indexOf(key).let { if (it < 0) extractor.priorityKeys.size else it }
    }
}
