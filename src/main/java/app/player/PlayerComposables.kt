package app.player

import android.util.Log

/**
 * Player helpers the message builders call under this name: logMessage writes one finished message
 * of the player screen to the log under the caller's tag.
 */
object PlayerComposables {
    @JvmStatic
    fun logMessage(viewModel: PlayerViewModel, tag: String?, message: String) {
        Log.d(tag, message)
    }

    /** A cast member's row (CastMemberRow) under the name DispatchLambda2 calls. */
    @JvmStatic
    fun castMemberItem(member: com.sysalin.tv.domain.model.MetaCastMember, onClick: Function0<*>, composer: Any?, changed: Int) =
        CastMemberRow(member, onClick, composer, changed)
}
