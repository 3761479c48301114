package app.player

import com.sysalin.tv.data.local.ChannelOrderStore
import com.sysalin.tv.domain.model.UserProfile
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Small preference-edit and store blocks; [kind] picks which one runs.
 * Kind 11 removes a profile (owner: the profile store, value: its id) from the stored list; when
 * it was the active profile, profile 1 becomes active.
 */
class SuspendTask(
    private val owner: Any?,
    private val value: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (Any?) -> Unit {

    override suspend fun invoke(receiver: Any?) {
        when (kind) {
            // A torrent stream the player route starts (PlayerTaskLambda kind 3; owner: the route's view model, value:
            // the info hash): the torrent engine streams the route's file of it.
            2 -> {
                val vm = owner as PlayerViewModel
                val request = vm.playbackSession.playbackRequest
                startTorrentStream(vm, value as String, request.fileIdx, request.sourceName, emptyList())
            }
            11 -> {
                val store = owner as ChannelOrderStore
                val profileId = value as Int
                val editor = receiver as androidx.datastore.preferences.core.MutablePreferences
                val remaining = ChannelOrderStore.decodeOrder(store, editor[store.key]).filterNot { it.id == profileId }
                editor[store.key] = ChannelOrderStore.encodeOrder(store, remaining)
                if ((editor[store.activeProfileKey] ?: UserProfile.PRIMARY_PROFILE_ID) == profileId) {
                    editor[store.activeProfileKey] = UserProfile.PRIMARY_PROFILE_ID
                }
            }
            // The size the layout settings store in the trailer settings (ResizeCacheLambda case 3).
            12 -> {
                val store = owner as com.sysalin.tv.data.local.ConfigStore
                (receiver as androidx.datastore.preferences.core.MutablePreferences)[store.sizeKey] = value as Int
            }
            // A confirmed profile (ActionCallback3 kind 21): the profile screen switches to it.
            22 -> (owner as app.profile.AvatarSource).selectProfile((value as UserProfile).id)
            // The update download (BoundActionInvoker kind 25): the view model downloads its update.
            23 -> (owner as update.UpdateViewModel).downloadUpdate()
            else -> throw IllegalStateException("SuspendTask kind $kind is not in the build yet")
        }
    }
}
