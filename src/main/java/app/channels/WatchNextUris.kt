package app.channels

import android.net.Uri
import androidx.tvprovider.media.tv.TvContractCompat

/** Uris of the TV provider's Watch Next table. */
object WatchNextUris {
    @JvmField
    val CONTENT: Uri = TvContractCompat.WatchNextPrograms.CONTENT_URI
}
