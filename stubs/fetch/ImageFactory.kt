// Stand-in for coil's Uri factories under the compiled name fetch.ImageFactory: fromFilePath is a "file" Uri (as coil's FileMapper makes), fromString is toUri.
package fetch

import coil3.Uri
import coil3.toUri

object ImageFactory {
    @JvmStatic
    fun fromFilePath(path: String): Uri = Uri(scheme = "file", path = path)

    @JvmStatic
    fun fromString(value: String): Uri = value.toUri()
}
