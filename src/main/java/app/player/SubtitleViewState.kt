package app.player

import androidx.media3.common.Player
import androidx.media3.common.text.Cue
import androidx.media3.ui.SubtitleView
import java.lang.ref.WeakReference

/** The ExoPlayer subtitle view bound to [vm] (held weakly) and the cues waiting for it. */
class SubtitleViewState(private val vm: PlayerViewModel) {
    var subtitleViewRef: WeakReference<SubtitleView>? = null
    val player: Player? get() = vm.player
    val pendingSubtitles: MutableList<Cue> = mutableListOf()
}
