package app.sidebar

import android.content.Context
import app.player.ImageRevalidationClient
import cache.revalidation.CacheRevalidator
import coil3.ImageLoader
import coil3.disk.DiskCache
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import okhttp3.OkHttpClient
import okio.Path.Companion.toOkioPath

/**
 * The app's image loader: images come over the app's OkHttp client and are kept in a disk cache
 * ("image_cache" in the cache directory). A cached image is shown at once and checked with its
 * server in the background ([CacheRevalidator]), at most once per image every 10 minutes.
 */
class ImageLoaderProvider(
    private val context: Context,
    private val okHttpClient: OkHttpClient,
) {
    /** Asks the servers whether cached images changed. */
    val revalidationClient: ImageRevalidationClient by lazy { ImageRevalidationClient(okHttpClient, this) }

    val imageLoader: ImageLoader by lazy {
        ImageLoader.Builder(context.applicationContext)
            .components {
                add(
                    OkHttpNetworkFetcherFactory(
                        callFactory = { okHttpClient },
                        cacheStrategy = { CacheRevalidator(revalidationClient, this@ImageLoaderProvider) },
                    )
                )
            }
            .diskCache {
                DiskCache.Builder()
                    .directory(context.cacheDir.resolve(DISK_CACHE_DIR).toOkioPath())
                    .maxSizeBytes(DISK_CACHE_BYTES)
                    .build()
            }
            .build()
    }

    fun get(): ImageLoader = imageLoader

    companion object {
        const val DISK_CACHE_DIR = "image_cache"
        const val DISK_CACHE_BYTES = 256L * 1024 * 1024
    }
}
