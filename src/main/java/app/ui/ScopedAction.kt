/*
 * Suspends while dispatching on kind. Kind 0 updates the owner at position; any other kind trims
 * the owner's local store through SharedHelpers, using that store's context.
 */
package app.ui

import app.ui4.SharedHelpers
import com.sysalin.tv.data.local.TrimCacheAction
import com.sysalin.tv.data.local.LocalStore

suspend fun ScopedAction(owner: AddonRepositoryState, position: Int, kind: Int) {
    when (kind) {
        0 -> {
            owner.updateAt(position)
        }
        else -> {
            val store = owner.localStore
            SharedHelpers.executeSuspend(LocalStore.contextOf(store), TrimCacheAction(store, position, null, 9))
        }
    }
}
