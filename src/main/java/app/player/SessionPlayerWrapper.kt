package app.player

import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player

/**
 * The player a media session shows when the screen comes back (LifecycleSwitchObserver): [player]
 * as it is. [kind] is passed by the caller; no file tells what it changes.
 */
class SessionPlayerWrapper(player: Player, @Suppress("unused") val kind: Int) : ForwardingPlayer(player)
