package app.player

import app.sidebar.ImageLoaderProvider
import coil3.network.NetworkResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The revalidation client of the image cache ([cache.revalidation.CacheRevalidator]): asks the
 * server of a cached image whether it changed, with the cached copy's ETag and Last-Modified. An
 * unchanged image (304) stays; a changed one (any other success) is dropped from the disk and
 * memory caches, so the next load fetches the new one. A failed request changes nothing.
 */
class ImageRevalidationClient(
    private val client: OkHttpClient,
    private val imageLoaders: ImageLoaderProvider,
) {
    /** Checks the image at [url], cached as [cached]; true when the cached copy was dropped. */
    suspend fun revalidate(url: String, cached: NetworkResponse): Boolean = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(url)
        cached.headers["ETag"]?.let { request.header("If-None-Match", it) }
        cached.headers["Last-Modified"]?.let { request.header("If-Modified-Since", it) }
        client.newCall(request.build()).execute().use { response ->
            if (response.code == HTTP_NOT_MODIFIED || !response.isSuccessful) return@withContext false
            val loader = imageLoaders.get()
            loader.diskCache?.remove(url)
            loader.memoryCache?.let { memory -> memory.keys.filter { it.key == url }.forEach { memory.remove(it) } }
            true
        }
    }

    companion object {
        const val HTTP_NOT_MODIFIED = 304
    }
}
