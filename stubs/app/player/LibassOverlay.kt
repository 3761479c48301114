// Stand-in for the libass subtitle overlay (native libass renderer bound to a PlayerView), written for this project:
// no native renderer can be had here, so binding leaves the player view's own subtitle view showing the cues.
package app.player

import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.sysalin.tv.data.local.SubtitleOverlayMode

@Suppress("UNUSED_PARAMETER")
fun bindLibassOverlay(view: PlayerView, player: ExoPlayer, enabled: Boolean, mode: SubtitleOverlayMode) {}
