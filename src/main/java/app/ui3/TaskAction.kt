/*
 * Zero-argument action chosen by kind: kind 0 launches a remote sync in the repository's scope,
 * and every other kind reports user interaction to playback.
 */
package app.ui3

import kotlinx.coroutines.launch

internal class TaskAction(
    private val kind: Int,
    private val owner: ChannelViewModel
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val r = owner.repository
                r.scope.launch { r.syncFromRemote() }
            }
            1 -> owner.playback.onUserInteraction()
            2 -> owner.playback.onUserInteraction()
            else -> owner.playback.onUserInteraction()
        }
    }
}
