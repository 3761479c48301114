// androidx.datastore's preferencesDataStoreFile under the name app.player.DispatchThunk calls, written
// for this project.
package storage

import android.content.Context
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.File

object PreferenceStores {
    @JvmStatic fun open(context: Context, name: String): File = context.preferencesDataStoreFile(name)
}
