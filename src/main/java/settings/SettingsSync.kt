package settings

import app.progress.ProfileManager
import com.sysalin.tv.data.local.PreferenceStore

/** Pushes later changes of the active profile's stores named [storeNames] through [upload] (ActionSuspendLambda kind 6). */
class SettingsSync(
    val repository: ProfileManager,
    val dataStoreFactory: PreferenceStore,
    val storeNames: List<String>,
    private val upload: suspend (Any?) -> Unit,
) : sync.ClearPointerLambda() {
    suspend fun push(value: Any?) = upload(value)
}
