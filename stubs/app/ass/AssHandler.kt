// Stand-in for the libass media library's AssHandler (io.github.peerless2012.ass, renamed app.ass): the subtitle
// state shared by the parser factory, the extractors, the renderers and the player listener.
package app.ass

import android.os.Handler
import androidx.media3.common.Player
import app.ass.config.AssRenderType

class AssHandler(val renderType: AssRenderType) : Player.Listener {
    var playerHandler: Handler? = null
    var effectsController: io.sentry.j7? = null
}
