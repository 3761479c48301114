// Stand-in for coil 3's image loader under its compiled-form names, written for this project, handing on to the
// served coil3: h6.v_2.a(context) is SingletonImageLoader.get(context) as an h6.s_2, whose c(request) executes the
// request and answers z6.q_2 (a success, its image in a; a bitmap image as h6.a_2, its bitmap in a) or coil's result;
// d() is its memory cache, a(request) enqueues.
package h6

import android.content.Context
import android.graphics.Bitmap
import coil3.BitmapImage
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult

object v_2 {
    @JvmStatic fun a(context: Context): s_2 = s_2(SingletonImageLoader.get(context), context.applicationContext)
}

class s_2(val loader: ImageLoader, private val context: Context? = null) {
    /** The loader's options (RealImageLoader.Options): a, the application context it was got with. */
    val a: Options get() = Options(checkNotNull(context) { "image loader without a context" })

    class Options(@JvmField val a: Context)

    /** The loader's memory cache (RealImageLoader's memoryCache), read through MemoryCacheView.a(key) = get(key). */
    fun d(): MemoryCacheView? = loader.memoryCache?.let(::MemoryCacheView)

    class MemoryCacheView(private val cache: coil3.memory.MemoryCache) {
        fun a(key: coil3.memory.MemoryCache.Key): coil3.memory.MemoryCache.Value? = cache[key]

        /** The cache's lock (writes of a cache value hold it). */
        val c: Any get() = cache

        /** The strong cache: a(key, image, extras, size) sets the value in the served cache (it sizes it itself). */
        val a: StrongCache get() = StrongCache(cache)
    }

    class StrongCache(private val cache: coil3.memory.MemoryCache) {
        fun a(key: coil3.memory.MemoryCache.Key, image: coil3.Image, extras: Map<String, Any>, @Suppress("UNUSED_PARAMETER") size: Long) {
            cache[key] = coil3.memory.MemoryCache.Value(image, extras)
        }
    }

    /** Enqueues the request (RealImageLoader.enqueue). */
    fun a(request: ImageRequest): coil3.request.Disposable = loader.enqueue(request)

    suspend fun c(request: ImageRequest): Any = when (val result = loader.execute(request)) {
        is SuccessResult -> z6.q_2(result.image.let { if (it is BitmapImage) a_2(it.bitmap) else it })
        else -> result
    }
}

class a_2(@JvmField val a: Bitmap)
