package app.coroutines

import androidx.datastore.preferences.core.MutablePreferences
import com.sysalin.tv.data.local.ChannelOrderStore
import kotlin.coroutines.Continuation

/**
 * Resets a stored profile (owner: the profile store, value: its id) to a fresh profile under the
 * same id and name: no PIN, avatar, background or shared addons/plugins. Its position in the list
 * stays.
 */
class CatalogRowItemContent(
    private val store: ChannelOrderStore,
    private val profileId: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(editor: MutablePreferences) {
        val profiles = ChannelOrderStore.decodeOrder(store, editor[store.key]).map { profile ->
            if (profile.id == profileId) store.defaultProfile(profileId).copy(name = profile.name) else profile
        }
        editor[store.key] = ChannelOrderStore.encodeOrder(store, profiles)
    }
}
