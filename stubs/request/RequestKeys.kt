// The image request extras under the names app.player.DispatchThunk uses, written for this project.
package request

import coil3.Extras
import coil3.request.maxBitmapSize

object RequestKeys {
    /** The largest bitmap a decode may make. */
    @JvmField val SIZE_LIMIT = Extras.Key.maxBitmapSize
}
