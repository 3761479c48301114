package files

import androidx.datastore.preferences.preferencesDataStoreFile
import com.sysalin.tv.data.local.LocalPlayerPreferences
import java.io.File

/**
 * The file a settings store keeps its preferences in, in the app's datastore folder. [kind] picks the
 * store: 4 is the device-local player preferences (not per profile, not synced).
 */
class StoreFileProvider(val owner: Any, val kind: Int) : () -> File {
    override fun invoke(): File = when (kind) {
        4 -> (owner as LocalPlayerPreferences).context.preferencesDataStoreFile("local_player_preferences")
        else -> throw IllegalArgumentException("No settings store of kind $kind")
    }
}
