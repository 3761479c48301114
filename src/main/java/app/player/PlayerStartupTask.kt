package app.player

import kotlinx.coroutines.CoroutineScope

/**
 * Work the player start (PlayerTaskLambda kind 3) launches so that it outlives the screen; [kind] picks it.
 * Kind 3 keeps [sourceName], the source the title [contentId] was started from, as the title's binge group,
 * which the next episode's source pick reads (BingeGroupRepository); without a source nothing is kept.
 */
class PlayerStartupTask(
    private val session: PlayerViewModel2,
    private val contentId: String,
    private val sourceName: String?,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            3 -> if (sourceName != null) session.bingeGroups.saveBingeGroup(contentId, sourceName)
            else -> error("PlayerStartupTask kind $kind is not in the build")
        }
    }
}
