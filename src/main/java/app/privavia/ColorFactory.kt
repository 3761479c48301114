package app.privavia

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The PrivaVia HTTP client: sends a request below [baseUrl] with the bearer token, and keeps the
 * ETag and body of each answered GET under the request's cache key, so an unchanged answer (304)
 * is served from the cache.
 */
class ColorFactory(private val baseUrl: String, private val client: OkHttpClient = OkHttpClient()) {
    private class Cached(val etag: String, val body: String)

    private val cache = ConcurrentHashMap<String, Cached>()

    /** Sends [request]; [checkScope] runs before sending and once answered, and throws when the account changed meanwhile. */
    suspend fun execute(request: RowLoadAction, checkScope: () -> Unit): HttpResponse2 = withContext(Dispatchers.IO) {
        checkScope()
        val url = (baseUrl.trimEnd('/') + "/" + request.path.trimStart('/')).toHttpUrl().newBuilder().apply {
            request.queryParams.forEach { (name, value) -> addQueryParameter(name, value) }
        }.build()
        val entryKey = request.cacheKey + " " + url
        val builder = Request.Builder().url(url).header("Authorization", "Bearer " + request.accessToken)
        when (request.method) {
            HttpMethod2.GET -> {
                builder.get()
                cache[entryKey]?.let { builder.header("If-None-Match", it.etag) }
            }
            HttpMethod2.POST -> builder.post(request.bodyJson.toRequestBody("application/json".toMediaType()))
            HttpMethod2.DELETE -> builder.delete()
        }
        client.newCall(builder.build()).execute().use { response ->
            val headers = response.headers.toMultimap().mapKeys { it.key.lowercase() }.mapValues { it.value.first() }
            val cached = cache[entryKey]
            val answer = if (response.code == 304 && cached != null) {
                HttpResponse2(200, cached.body, headers)
            } else {
                HttpResponse2(response.code, response.body.string(), headers).also {
                    val etag = headers["etag"]
                    if (request.method == HttpMethod2.GET && it.statusCode == 200 && etag != null) cache[entryKey] = Cached(etag, it.body)
                }
            }
            checkScope()
            answer
        }
    }

    /** Moves the cached answers of [previous] to [current] (the user became known). */
    fun saveCacheKey(previous: String, current: String) {
        if (previous == current) return
        cache.keys.filter { it.startsWith("$previous ") }.forEach { key ->
            cache.remove(key)?.let { cache[current + key.removePrefix(previous)] = it }
        }
    }
}
