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
}
