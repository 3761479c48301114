// Stand-ins for the image loader's image types, request extras and loader under the names
// app.player.DispatchThunk imports, written for this project; they hand on to coil.
package image

import android.graphics.Bitmap
import coil3.Extras
import coil3.Image
import coil3.asImage
import coil3.disk.DiskCache
import coil3.getExtra
import coil3.request.Options

fun BitmapImage(bitmap: Bitmap): Image = bitmap.asImage()

object ExtrasLookup {
    @JvmStatic fun <T> get(options: Options, key: Extras.Key<T>): T = options.getExtra(key)
}

/** An image loader whose disk cache is made on first use. */
class ImageLoaderHandle(val loader: Loader) {
    class Loader(val diskCacheLazy: Lazy<DiskCache?>)
}
