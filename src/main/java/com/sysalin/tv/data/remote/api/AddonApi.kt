package com.sysalin.tv.data.remote.api

import app.playback2.SeeAll
import java.io.IOException
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The addon protocol over HTTP: manifest.json, catalog/{type}/{id}[/{extras}].json,
 * meta/{type}/{id}.json and stream/{type}/{id}.json, each below the addon's base URL.
 */
class AddonApi(
    private val client: OkHttpClient = OkHttpClient(),
    private val json: Json = Json { ignoreUnknownKeys = true; isLenient = true; coerceInputValues = true },
) {

    suspend fun getManifest(manifestUrl: String): AddonManifestDto =
        get(manifestUrlOf(manifestUrl), AddonManifestDto.serializer(), forceRefresh = true)

    suspend fun getCatalog(
        baseUrl: String,
        type: String,
        catalogId: String,
        extras: Map<String, String> = emptyMap(),
        forceRefresh: Boolean = false,
    ): CatalogResponseDto = get(catalogUrl(baseUrl, type, catalogId, extras), CatalogResponseDto.serializer(), forceRefresh)

    /** A catalog page as a call; the request says addon, catalog, type, skip and refresh. */
    fun getCatalogShared(request: SeeAll): AddonCall<CatalogResponseDto> = AddonCall {
        val extras = if (request.skip > 0) mapOf("skip" to request.skip.toString()) else emptyMap()
        getCatalog(request.URL, request.mediatype, request.catalogId, extras, request.forceRefresh)
    }

    suspend fun getMeta(baseUrl: String, type: String, id: String): MetaResponseDto =
        get("${trimBase(baseUrl)}/meta/${enc(type)}/${enc(id)}.json", MetaResponseDto.serializer(), false)

    /**
     * The meta answer at [url] (meta/{type}/{id}.json) as it came: status, reason, headers (the
     * Cache-Control the meta cache reads) and, for a success, the decoded body.
     */
    suspend fun getMeta(url: String): AddonHttpResponse<MetaResponseDto> = withContext(Dispatchers.IO) {
        client.newCall(Request.Builder().url(url).header("Accept", "application/json").build()).execute().use { response ->
            val body = if (response.isSuccessful) json.decodeFromString(MetaResponseDto.serializer(), response.body.string()) else null
            AddonHttpResponse(response.code, response.message, response.headers, body)
        }
    }

    suspend fun getStreams(baseUrl: String, type: String, id: String): StreamResponseDto =
        get("${trimBase(baseUrl)}/stream/${enc(type)}/${enc(id)}.json", StreamResponseDto.serializer(), false)

    private suspend fun <T> get(url: String, strategy: DeserializationStrategy<T>, forceRefresh: Boolean): T =
        withContext(Dispatchers.IO) {
            val builder = Request.Builder().url(url).header("Accept", "application/json")
            if (forceRefresh) builder.cacheControl(CacheControl.FORCE_NETWORK)
            client.newCall(builder.build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
                json.decodeFromString(strategy, response.body.string())
            }
        }

    companion object {
        /** The addon's base URL: no trailing slash and no "/manifest.json"; stremio:// becomes https://. */
        fun trimBase(url: String): String {
            var u = url.trim()
            if (u.startsWith("stremio://", ignoreCase = true)) u = "https://" + u.substring("stremio://".length)
            u = u.trimEnd('/')
            if (u.endsWith("/manifest.json", ignoreCase = true)) u = u.dropLast("/manifest.json".length)
            return u.trimEnd('/')
        }

        fun manifestUrlOf(url: String): String = trimBase(url) + "/manifest.json"

        /** Extras go in one path segment, "genre=Drama&skip=100"; none gives the plain catalog path. */
        fun catalogUrl(baseUrl: String, type: String, catalogId: String, extras: Map<String, String>): String {
            val extraPart = extras.filterValues { it.isNotEmpty() }.entries
                .joinToString("&") { (k, v) -> "${enc(k)}=${enc(v)}" }
            return if (extraPart.isEmpty()) "${trimBase(baseUrl)}/catalog/${enc(type)}/${enc(catalogId)}.json"
            else "${trimBase(baseUrl)}/catalog/${enc(type)}/${enc(catalogId)}/$extraPart.json"
        }

        private fun enc(s: String): String = URLEncoder.encode(s, "UTF-8").replace("+", "%20")
    }
}

/** A request not yet made; awaitResponse makes it and keeps its outcome. */
class AddonCall<T>(private val block: suspend () -> T) {
    suspend fun awaitResponse(): AddonResponse<T> = AddonResponse(
        try {
            Result.success(block())
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    )
}

/** The outcome of a call: the body, or the failure. */
class AddonResponse<T>(val resultState: Result<T?>)
