package app.player

import androidx.datastore.preferences.core.MutablePreferences
import com.sysalin.tv.data.local.SettingsKeys
import kotlin.coroutines.Continuation

/** Preference edits run by x_2.x, selected by [kind]. Kind 1 stores the Anime Skip switch. */
class ProfileSideEffect(
    private val store: SettingsKeys,
    private val enabled: Boolean,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        when (kind) {
            1 -> prefs[store.enabledKey] = enabled
            else -> throw IllegalArgumentException("ProfileSideEffect kind $kind")
        }
    }
}
