/*
 * Loads the exported collections JSON in one of two ways chosen by mode. Mode 0 starts an
 * asynchronous load in the view model's scope and returns Unit at once. Any other mode reads the
 * file on the calling thread and returns its text, or null when the file is absent.
 */
package app.collections

import android.content.Context
import android.os.Build
import android.os.Environment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.io.File

class CollectionsFileLoader(
    private val repository: CatalogViewModel,
    private val context: Context,
    private val mode: Int
) {

    fun load(): Any? {
        when (this.mode) {
            0 -> {
                // The launched job is not awaited, so its outcome never reaches the caller.
                this.repository.viewModelScope.launch { this@CollectionsFileLoader.repository.loadCollectionsFile(this@CollectionsFileLoader.context) }
                return Unit
            }
            else -> {
                // Android 10+ goes through the media store; older versions read the public Downloads folder directly
                if (Build.VERSION.SDK_INT >= 29) {
                    return this.repository.readCollectionsFile(this.context)
                }
                // This is the same name the exporter writes through the media store.
                val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "sysalin-collections.json")
                return if (file.exists()) file.readText() else null
            }
        }
    }
}
