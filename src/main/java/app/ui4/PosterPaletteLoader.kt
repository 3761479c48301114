/*
 * Derives one representative colour from a poster image. load picks a strategy from variant. Each
 * strategy requests a small scaled copy of the image, takes its bitmap, samples a coarse pixel
 * grid and averages the colours, then tones the result. Variant 0 returns the plain alpha-weighted
 * average wrapped in d2.a0_2. Other variants weight pixels by saturation and brightness and return
 * ResolvedArtworkColor. Whenever no usable average can be formed, fallbackColor is returned
 * instead.
 */
package app.ui4

import android.content.Context
import app.home3.ResolvedArtworkColor
import app.home3.adjustAccentTone
import kotlinx.coroutines.CancellationException
import kotlin.math.max

class PosterPaletteLoader(
    private val variant: Int,
    private val context: Context,
    private val imageUrl: String,
    private val fallbackColor: Long
) {
    suspend fun load(): Any {
        // Any non-zero variant takes the weighted path.
        return if (variant == 0) loadVibrant() else loadWeighted()
    }

    private suspend fun  loadVibrant(): Any {
        val requestBuilder = z6.d_2(context)
        requestBuilder.c = imageUrl
        requestBuilder.c().a(z6.i_2.f, false)
        requestBuilder.s = a7.e_2(t6.g_2.f(96, 96))
        val request = requestBuilder.a()
        val imageLoader = h6.v_2.a(context) as h6.s_2
        val result = imageLoader.c(request)
        // Any result other than z6.q_2 ends in the fallback colour.
        if (result !is z6.q_2) return d2.a0_2(fallbackColor)
        val resultDrawable = result.a
        // A drawable that is not h6.a_2 yields no bitmap and falls back.
        val resultBitmap = ((resultDrawable as? h6.a_2)?.a)
        if (resultBitmap == null) return d2.a0_2(fallbackColor)
        if (resultBitmap.width <= 0 || resultBitmap.height <= 0) return d2.a0_2(fallbackColor)
        // Average of the sufficiently opaque pixels on a coarse sampling grid
        val sampleX = max(1, resultBitmap.width / 12)
        val sampleY = max(1, resultBitmap.height / 12)
        var totalR = 0f
        var totalG = 0f
        var totalB = 0f
        var weightSum = 0f
        for (y in 0 until resultBitmap.height step sampleY) {
            for (x in 0 until resultBitmap.width step sampleX) {
                var color = resultBitmap.getPixel(x, y)
                var alpha = android.graphics.Color.alpha(color)
                var alphaNorm = alpha / 255f
                // Alpha 89 or lower (89/255 ≈ 0.349) is skipped. Pixels with alpha 90 or higher
                // add their channels scaled by their alpha fraction.
                if (alphaNorm < 0.35f) continue
                var r = android.graphics.Color.red(color)
                var g = android.graphics.Color.green(color)
                var b = android.graphics.Color.blue(color)
                totalR += (r * alphaNorm)
                totalG += (g * alphaNorm)
                totalB += (b * alphaNorm)
                weightSum += alphaNorm
            }
        }
        // If every sample was too transparent, the sum is zero. Returning here avoids dividing by
        // zero.
        if (weightSum <= 0f) return d2.a0_2(fallbackColor)
        // This gives a weighted mean on a 0–1 scale. For example, red 255 at weight 1 and red 0 at
        // weight 0.5 give 255/1.5 = 170, which is about 0.667.
        var resultR = totalR / weightSum / 255f
        var resultG = totalG / weightSum / 255f
        var resultB = totalB / weightSum / 255f
        // Built with alpha 0.92 in colour space e2.d_2.e, then passed through adjustPosterTone.
        val resultColor = adjustPosterTone(d2.h0_2.b(resultR, resultG, resultB, 0.92f, e2.d_2.e))
        return d2.a0_2(resultColor)
    }

    private suspend fun  loadWeighted(): Any {
        val requestBuilder = z6.d_2(context)
        requestBuilder.c = imageUrl
        requestBuilder.c().a(z6.i_2.f, false)
        requestBuilder.l_2 = z6.b_2.ENABLED
        requestBuilder.m = z6.b_2.ENABLED
        requestBuilder.n = z6.b_2.DISABLED
        requestBuilder.s = a7.e_2(t6.g_2.f(72, 72))
        val request = requestBuilder.a()
        // Cancellation is rethrown so the coroutine stops. Any other exception becomes null and
        // ends in the fallback with flag false.
        val result = try {
            val imageLoader = h6.v_2.a(context) as h6.s_2
            imageLoader.c(request)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        if (result !is z6.q_2) return ResolvedArtworkColor(fallbackColor, false)
        val resultDrawable = result.a
        val resultBitmap = ((resultDrawable as? h6.a_2)?.a)
        if (resultBitmap == null) return ResolvedArtworkColor(fallbackColor, false)
        // Unlike a failed load or a missing bitmap, an empty bitmap returns the fallback with flag
        // true.
        if (resultBitmap.width <= 0 || resultBitmap.height <= 0) return ResolvedArtworkColor(fallbackColor, true)
        // At 72 pixels wide the step is 72/14 = 5, so x runs 0, 5, …, 70, which is 15 columns.
        val sampleX = max(1, resultBitmap.width / 14)
        val sampleY = max(1, resultBitmap.height / 14)
        var totalR = 0f
        var totalG = 0f
        var totalB = 0f
        var weightSum = 0f
        var hsv = FloatArray(3)
        for (y in 0 until resultBitmap.height step sampleY) {
            for (x in 0 until resultBitmap.width step sampleX) {
                var color = resultBitmap.getPixel(x, y)
                var alpha = android.graphics.Color.alpha(color)
                var alphaNorm = alpha / 255f
                if (alphaNorm < 0.35f) continue
                android.graphics.Color.colorToHSV(color, hsv)
                // Near-black pixels (HSV value below 0.08) are ignored even when opaque.
                if (hsv[2] < 0.08f) continue
                // Saturated and brighter pixels count more
                var saturation = hsv[1].coerceIn(0f, 1f)
                var brightness = hsv[2].coerceIn(0f, 1f)
                // An opaque pixel with full saturation and brightness weighs 1.5 × 2.0 = 3.0. An
                // opaque grey at brightness 0.5 weighs 1.0 × 0.35 = 0.35, so the vivid pixel
                // counts about 8.6 times as much.
                var weight = (brightness + 0.5f) * ((1.65f * saturation + 0.35f) * alphaNorm)
                var r = android.graphics.Color.red(color)
                var g = android.graphics.Color.green(color)
                var b = android.graphics.Color.blue(color)
                totalR += r * weight
                totalG += g * weight
                totalB += b * weight
                weightSum += weight
            }
        }
        // Reached when every sample was too transparent or too dark. The flag stays true.
        if (weightSum <= 0f) return ResolvedArtworkColor(fallbackColor, true)
        var resultR = totalR / weightSum / 255f
        var resultG = totalG / weightSum / 255f
        var resultB = totalB / weightSum / 255f
        // Fully opaque, then passed through adjustAccentTone rather than adjustPosterTone.
        val color = adjustAccentTone(d2.h0_2.b(resultR, resultG, resultB, 1.0f, e2.d_2.e))
        return ResolvedArtworkColor(color, true)
    }
}
