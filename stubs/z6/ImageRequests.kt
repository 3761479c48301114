// Stand-in for coil 3's ImageRequest and its Builder under their compiled-form names (z6.*), written for this
// project: z6.d_2 is ImageRequest.Builder(context) with the data in field c and a() building the request;
// z6.h_2.a(builder, enable) is crossfade(enable); z6.g_2 is the served coil-core ImageRequest itself.
package z6

import android.content.Context
import coil3.request.ImageRequest
import coil3.request.crossfade

typealias g_2 = ImageRequest

/** ImageRequest.Builder: [c] the data (a URL), a() builds it. */
class d_2(context: Context) {
    internal val builder = ImageRequest.Builder(context)

    @JvmField var c: Any? = null

    fun a(): ImageRequest = builder.data(c).build()

    /** size(px), the pixel size rounded. */
    fun f(size: Float): d_2 { builder.size(Math.round(size)); return this }
}

object h_2 {
    /** crossfade(enable) on the builder. */
    @JvmStatic fun a(builder: d_2, enable: Boolean): d_2 {
        builder.builder.crossfade(enable)
        return builder
    }
}
