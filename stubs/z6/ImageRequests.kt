// Stand-in for coil 3's ImageRequest and its Builder under their compiled-form names (z6.*), written for this
// project: z6.d_2 is ImageRequest.Builder(context) with the data in field c and a() building the request;
// z6.h_2.a(builder, enable) is crossfade(enable); z6.g_2 is the served coil-core ImageRequest itself; the builder's
// s (size resolver) and l_2/m/n (memory, disk, network cache policy, z6.b_2) apply when set, c().a(i_2.f, enable)
// is allowHardware(enable); z6.q_2 is a successful load (h6.s_2.c), its image in a; e is the memory cache key, g(w, h)
// the pixel size, h_2.b(builder, BlurCacheKey) blurs through the project's util.BlurTransformation.
package z6

import android.content.Context
import coil3.request.ImageRequest
import coil3.request.CachePolicy
import coil3.request.allowHardware
import coil3.request.crossfade
import coil3.request.transformations
import coil3.size.SizeResolver

typealias g_2 = ImageRequest

/** ImageRequest.Builder: [c] the data (a URL), a() builds it. */
class d_2(context: Context) {
    internal val builder = ImageRequest.Builder(context)

    @JvmField var c: Any? = null
    /** The memory cache key (memoryCacheKey). */
    @JvmField var e: String? = null

    @JvmField var s: SizeResolver? = null
    @JvmField var l_2: CachePolicy? = null
    @JvmField var m: CachePolicy? = null
    @JvmField var n: CachePolicy? = null

    fun a(): ImageRequest = builder.data(c).apply {
        e?.let { memoryCacheKey(it) }; s?.let { size(it) }; l_2?.let { memoryCachePolicy(it) }; m?.let { diskCachePolicy(it) }; n?.let { networkCachePolicy(it) }
    }.build()

    fun c(): Options = Options()

    inner class Options {
        fun a(key: Any, enable: Boolean): d_2 { if (key === i_2.f) builder.allowHardware(enable); return this@d_2 }
    }

    /** size(px), the pixel size rounded. */
    fun f(size: Float): d_2 { builder.size(Math.round(size)); return this }

    /** size(width, height) in pixels. */
    fun g(width: Int, height: Int): d_2 { builder.size(width, height); return this }
}

object h_2 {
    /** crossfade(enable) on the builder. */
    @JvmStatic fun a(builder: d_2, enable: Boolean): d_2 {
        builder.builder.crossfade(enable)
        return builder
    }

    /** transformations(transformation) on the builder. */
    @JvmStatic fun b(builder: d_2, transformation: coil3.transform.Transformation): d_2 {
        builder.builder.transformations(transformation)
        return builder
    }

    /** The app's blur (app.init.BlurCacheKey) on the builder: the project's blur transformation does the blurring. */
    @JvmStatic fun b(builder: d_2, @Suppress("UNUSED_PARAMETER") blur: app.init.BlurCacheKey): d_2 = b(builder, util.BlurTransformation())
}

typealias b_2 = CachePolicy

object i_2 {
    @JvmField val f: Any = "allowHardware"
}

class q_2(@JvmField val a: Any) {
    /** The whole success (coil's SuccessResult) when built from an engine result (app.sync2.h_2's caller). */
    @JvmField var result: coil3.request.SuccessResult? = null

    constructor(
        image: coil3.Image, request: ImageRequest, dataSource: coil3.decode.DataSource, memoryCacheKey: coil3.memory.MemoryCache.Key?,
        diskCacheKey: String?, isSampled: Boolean, isPlaceholderCached: Boolean,
    ) : this(image) {
        result = coil3.request.SuccessResult(image, request, dataSource, memoryCacheKey, diskCacheKey, isSampled, isPlaceholderCached)
    }
}
