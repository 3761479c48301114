/*
 * Toggles one boolean playback setting and writes the new value through the local store. The
 * variant picks which setting to flip. Its current value comes from the PlaybackSettings snapshot
 * given at construction, so the value written is the negation of that snapshot, not of whatever
 * the store holds when run is called.
 */
package app.ui

import com.sysalin.tv.data.local.LocalStore
import com.sysalin.tv.data.local.LocalStoreFlagUpdateLambda
import com.sysalin.tv.data.local.LocalStoreUpdateLambda
import com.sysalin.tv.data.local.PlaybackSettings
import kotlinx.coroutines.withContext

class SaveSettingAction(
    val settings: PlaybackSettings,
    val variant: Int,
) {
    /**
     * The continuation argument is dropped, so this form builds the same action as the primary
     * constructor.
     */
    constructor(settings: PlaybackSettings, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?, variant: Int) : this(settings, variant)

    suspend fun run(target: AddonRepositoryState) {
        // Each variant flips its own setting and writes it through the matching update block.
        when (variant) {
            0 -> {
                // For example, a snapshot with trailerAutoplay true writes false, and running the
                // same action twice writes false both times.
                var next = !settings.trailerAutoplay
                val store = target.store
                // Variant 0 and the fallback use LocalStoreUpdateLambda. Variants 1 to 4 use
                // LocalStoreFlagUpdateLambda.
                withContext(LocalStore.dispatcherOf(store), LocalStoreUpdateLambda(store, next, null, 11))
                return
            }

            1 -> {
                var next = !settings.detailBadgeEnabled
                val store = target.store
                withContext(LocalStore.dispatcherOf(store), LocalStoreFlagUpdateLambda(store, next, null, 14))
                return
            }

            2 -> {
                var next = !settings.trailerReturnToStart
                val store = target.store
                withContext(LocalStore.dispatcherOf(store), LocalStoreFlagUpdateLambda(store, next, null, 24))
                return
            }

            3 -> {
                var next = !settings.remoteListingEnabled
                val store = target.store
                withContext(LocalStore.dispatcherOf(store), LocalStoreFlagUpdateLambda(store, next, null, 6))
                return
            }

            4 -> {
                var next = !settings.trailerFullScreen
                val store = target.store
                withContext(LocalStore.dispatcherOf(store), LocalStoreFlagUpdateLambda(store, next, null, 5))
                return
            }
            else -> {
                var next = !settings.clockEnabled
                val store = target.store
                withContext(LocalStore.dispatcherOf(store), LocalStoreUpdateLambda(store, next, null, 4))
                return
            }
        }
    }
}
