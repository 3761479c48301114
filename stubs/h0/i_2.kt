// Stand-in for kotlinx.serialization's JsonObjectBuilder.put(key, Number/String) extension
// functions under the shortened names the sync code calls (h0.i_2.v0 / u0 / w0 for a Boolean).
// The shrinker merged coil-compose's AsyncImage into the same class (UI toolkit half): G(model,
// contentDescription, modifier, alignment, contentScale, alpha, composer, changed, default) and
// H(model, contentDescription, modifier, placeholder, error, fallback, onLoading, onSuccess, onError,
// contentScale, alpha, composer, changed, changed1, default); both place coil3.compose.AsyncImage's node.
// a0 / j0 stand for kotlin.collections' filter(predicate) and firstOrNull() (the predicate answers Boolean).
package h0

import jd.c0_2
import kotlinx.serialization.json.JsonPrimitive

object i_2 {
    /** coil's DecodeUtils.computeDstSize (width in the upper 32 bits) and computeSizeMultiplier. */
    @JvmStatic fun S(srcWidth: Int, srcHeight: Int, size: coil3.size.Size, scale: coil3.size.Scale, maxSize: coil3.size.Size): Long =
        coil3.decode.DecodeUtils.computeDstSize(srcWidth, srcHeight, size, scale, maxSize).let { (it.first.toLong() shl 32) or (it.second.toLong() and 0xFFFFFFFFL) }
    @JvmStatic fun T(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: coil3.size.Scale): Double =
        coil3.decode.DecodeUtils.computeSizeMultiplier(srcWidth, srcHeight, dstWidth, dstHeight, scale)

    /** GridItemSpan(span) in its compiled form: the span packed in a long. */
    @JvmStatic fun I(span: Int): Long = span.toLong()

    /**
     * LazyVerticalGrid(columns, modifier, state, contentPadding, verticalArrangement, horizontalArrangement,
     * flingBehavior, userScrollEnabled, overscrollEffect, content, composer, changed, default): content is
     * the LazyGridScope block; bit 1 of default (or a null state) means a remembered state.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun J(columns: Any?, modifier: w1.q_2?, state: h0.c0_2?, contentPadding: Any?, verticalArrangement: Any?,
                     horizontalArrangement: Any?, flingBehavior: Any?, userScrollEnabled: Boolean, overscrollEffect: Any?,
                     content: Function1<*, *>, composer: androidx.compose.runtime.internal.SlotComposer, changed: Int, default: Int) {
        val s = state ?: androidx.compose.runtime.rememberKeyed(composer, 0x1A32, emptyArray()) { h0.c0_2() }
        androidx.compose.foundation.lazy.grid.LazyGridContent(modifier ?: w1.n_2.b, s) {
            (content as Function1<androidx.compose.foundation.lazy.grid.LazyGridScope, Any?>).invoke(this)
        }
    }

    @JvmStatic
    fun v0(builder: c0_2, key: String, value: Number?) = builder.put(key, JsonPrimitive(value))

    @JvmStatic
    fun u0(key: String, value: String?, builder: c0_2) = builder.put(key, JsonPrimitive(value))

    @JvmStatic
    fun w0(builder: c0_2, key: String, value: Boolean?) = builder.put(key, JsonPrimitive(value))

    @JvmStatic
    fun G(model: Any?, contentDescription: String?, modifier: w1.q_2?, alignment: Any?, contentScale: Any?, alpha: Float,
          composer: androidx.compose.runtime.internal.SlotComposer, changed: Int, default: Int) =
        coil3.compose.AsyncImage(model, contentDescription, modifier ?: w1.n_2.b,
            contentScale = contentScale as? androidx.compose.ui.layout.ContentScale ?: androidx.compose.ui.layout.ContentScale.Fit)

    @JvmStatic
    fun H(model: Any?, contentDescription: String?, modifier: w1.q_2?, placeholder: Any?, error: Any?, fallback: Any?,
          onLoading: Any?, onSuccess: Any?, onError: Any?, contentScale: Any?, alpha: Float,
          composer: androidx.compose.runtime.internal.SlotComposer, changed: Int, changed1: Int, default: Int) =
        coil3.compose.AsyncImage(model, contentDescription, modifier ?: w1.n_2.b,
            placeholder = placeholder as? androidx.compose.ui.graphics.painter.Painter,
            error = error as? androidx.compose.ui.graphics.painter.Painter,
            fallback = fallback as? androidx.compose.ui.graphics.painter.Painter,
            contentScale = contentScale as? androidx.compose.ui.layout.ContentScale ?: androidx.compose.ui.layout.ContentScale.Fit)

    @JvmStatic
    fun a0(items: Iterable<*>, predicate: Function1<Any?, Any?>): List<Any?> = items.filter { predicate(it) == true }

    @JvmStatic
    fun j0(items: List<*>): Any? = items.firstOrNull()
}
