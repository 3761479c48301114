// Stand-in for coil's network fetcher under the renamed network package, written for this project: readBody and
// resolveMimeType do the served fetcher's private steps.
package network

import android.webkit.MimeTypeMap
import coil3.decode.ImageSource
import coil3.network.NetworkResponseBody
import okio.Buffer
import okio.FileSystem

/** The fetch of [url]. */
class NetworkFetcher(val url: String, val fileSystem: FileSystem = FileSystem.SYSTEM) {
    companion object {
        /** The body read into memory as an image source. */
        suspend fun readBody(fetcher: NetworkFetcher, body: NetworkResponseBody): ImageSource {
            val buffer = Buffer()
            body.writeTo(buffer)
            return ImageSource(buffer, fetcher.fileSystem)
        }

        /** The response's type; a missing or text/plain one is taken from the url's extension. */
        fun resolveMimeType(url: String, contentType: String?): String? {
            if (contentType == null || contentType.startsWith("text/plain")) {
                val extension = MimeTypeMap.getFileExtensionFromUrl(url)
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)?.let { return it }
            }
            return contentType?.substringBefore(';')
        }
    }
}
