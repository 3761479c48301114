// Stand-in for a shortened library class (b4.LevelFilter, the trailer frame's level filter), written for this project from
// its one caller: filter(frame) is the frame's mean luminance (0..1), null for no pixels; the kind and byte are kept unused.
package b4

@Suppress("UNUSED_PARAMETER")
class LevelFilter(kind: Int, flags: Byte) {
    fun filter(frame: Any): Float? {
        val bitmap = frame as android.graphics.Bitmap
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        if (pixels.isEmpty()) return null
        return pixels.map { (0.2126f * (it shr 16 and 0xFF) + 0.7152f * (it shr 8 and 0xFF) + 0.0722f * (it and 0xFF)) / 255f }.average().toFloat()
    }
}
