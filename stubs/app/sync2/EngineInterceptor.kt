// Stand-in for coil 3's engine interceptor and its helpers under their compiled-form names in app.sync2, written for
// this project (SyncCoroutine branch 0), handing on to the served coil3: h_2 is EngineInterceptor (b its system
// callbacks, d its memory cache service, c(...) its execute, which runs the request on the served ImageLoader);
// a_2 is its ExecuteResult (a image, b isSampled, c dataSource, d diskCacheKey); l is the interceptor chain (g
// isPlaceholderCached).
package app.sync2

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import coil3.EventListener
import coil3.Image
import coil3.decode.DataSource
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.Options
import coil3.request.SuccessResult
import java.lang.ref.WeakReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class h_2(imageLoader: h6.s_2) {
    /** The system callbacks (memory-pressure registration). */
    @JvmField val b = SystemCallbacks(imageLoader)

    /** The memory cache service; e is the image loader. */
    @JvmField val d = MemoryCacheService(imageLoader)

    private val loader = imageLoader

    /** Fetches and decodes [mappedData] for [request] on the served loader; a failed load throws its error. */
    suspend fun execute(request: ImageRequest, mappedData: Any?): a_2 {
        val req = if (mappedData != null) request.newBuilder().data(mappedData).build() else request
        return when (val result = loader.loader.execute(req)) {
            is SuccessResult -> a_2(result.image, result.isSampled, result.dataSource, result.diskCacheKey)
            is ErrorResult -> throw result.throwable
        }
    }

    /**
     * AndroidSystemCallbacks: b the image loader (weakly held), e the context once registered, d the callbacks
     * registered with it; memory pressure trims the loader's memory cache, b() unregisters (the loader is gone).
     */
    class SystemCallbacks(imageLoader: h6.s_2) : ComponentCallbacks2 {
        @JvmField val b: WeakReference<h6.s_2> = WeakReference(imageLoader)
        @JvmField var e: Context? = null
        @JvmField val d: ComponentCallbacks2 = this

        override fun onTrimMemory(level: Int) {
            val cache = b.get()?.loader?.memoryCache ?: return b()
            if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) cache.clear()
            else if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) cache.trimToSize(cache.size / 2)
        }

        override fun onLowMemory() = onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)

        override fun onConfigurationChanged(newConfig: Configuration) {}

        fun b() = synchronized(this) {
            e?.unregisterComponentCallbacks(this)
            e = null
        }
    }

    /** MemoryCacheService: e the image loader (an h6.s_2). */
    class MemoryCacheService(imageLoader: h6.s_2) {
        @JvmField val e: Any = imageLoader
    }

    companion object {
        /** execute(request, mappedData, options, eventListener) in its compiled form: the result, or suspended. */
        @JvmStatic
        fun c(interceptor: h_2, request: ImageRequest, mappedData: Any?, options: Options, eventListener: EventListener, continuation: Continuation<Any?>): Any? {
            val block: suspend () -> Any? = { interceptor.execute(request, mappedData) }
            return block.startCoroutineUninterceptedOrReturn(continuation)
        }
    }
}

class a_2(@JvmField val a: Image, @JvmField val b: Boolean, @JvmField val c: DataSource, @JvmField val d: String?)

class l(@JvmField val g: Boolean)
