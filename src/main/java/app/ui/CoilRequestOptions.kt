package app.ui

import com.sysalin.tv.domain.model.AuthState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.update

/**
 * [ContentItem]'s flow handlers run by collectLatest ([StateCollectLambda]), selected by [kind]:
 * 0 transparent letterbox, 1 tunneled surface fill, 2 player stats HUD, 3 the active profile's id,
 * 4 the account's sign-in state; each puts its value in the owner's state.
 */
class CoilRequestOptions(
    private val owner: ContentItem,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        owner.state.update {
            when (kind) {
                0 -> it.copy(transparentLetterbox = value as Boolean)
                1 -> it.copy(tunneledSurfaceFill = value as Boolean)
                2 -> it.copy(playerStatsHud = value as Boolean)
                3 -> it.copy(activeProfileId = value as Int)
                else -> it.copy(account = value as AuthState)
            }
        }
    }
}
