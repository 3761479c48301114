// Stand-in for coil's RealImageLoader under the renamed imageloader package, written for this project: execute
// hands on to the served coil3 ImageLoader.
package imageloader

import coil3.ImageLoader
import coil3.request.ImageRequest
import coil3.request.ImageResult

class ImageLoaderImpl(val loader: ImageLoader) {
    /** Runs [request] ([type] 0: a suspending execute). */
    suspend fun execute(request: ImageRequest, type: Int): ImageResult = loader.execute(request)
}
