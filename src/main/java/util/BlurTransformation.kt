package util

import android.graphics.Bitmap
import coil3.size.Size
import coil3.transform.Transformation

/**
 * Blurs a loaded image (the continue-watching card's artwork of an unwatched episode, so its
 * thumbnail spoils nothing): the bitmap is scaled down by [factor] and back up with filtering.
 */
class BlurTransformation(private val factor: Int = 8) : Transformation() {
    override val cacheKey: String = "${BlurTransformation::class.java.name}-$factor"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val width = (input.width / factor).coerceAtLeast(1)
        val height = (input.height / factor).coerceAtLeast(1)
        val small = Bitmap.createScaledBitmap(input, width, height, true)
        return Bitmap.createScaledBitmap(small, input.width, input.height, true)
    }
}
