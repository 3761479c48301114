/*
 * Flips a boolean held in a MutableState and writes the flipped value to the profile store, with
 * variant choosing which of the store's update blocks is used.
 */
package app.ui

import app.progress.ProfileManager
import com.sysalin.tv.data.local.ChannelOrderUpdateLambda
import kotlinx.coroutines.withContext
import runtime.MutableState

class ToggleSettingAction(
    val owner: ProfileManager,
    val flag: MutableState<Boolean>,
    val variant: Int,
) {
    suspend fun run() {
        // flag is read once here and is not written back by this action; the store receives its
        // negation.
        var next = !flag.value
        val store = owner.profileStore
        // Each variant writes the flipped value through its own update block on the store's dispatcher.
        when (variant) {
            0 -> {
                withContext(store.dispatcher, ChannelOrderUpdateLambda(store, next, null, 2))
                return
            }

            1 -> {
                withContext(store.dispatcher, ChannelOrderUpdateLambda(store, next, null, 1))
                return
            }
            else -> {
                withContext(store.dispatcher, ChannelOrderUpdateLambda(store, next, null, 0))
                return
            }
        }
    }
}
