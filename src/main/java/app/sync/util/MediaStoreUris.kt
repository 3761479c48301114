package app.sync.util

import android.net.Uri
import android.os.Build
import android.provider.MediaStore

/** Media store locations the exports write to. */
object MediaStoreUris {
    /** The public Downloads collection (Android 10+), else the external files collection. */
    fun externalContentUri(): Uri =
        if (Build.VERSION.SDK_INT >= 29) MediaStore.Downloads.EXTERNAL_CONTENT_URI
        else MediaStore.Files.getContentUri("external")
}
