package controls

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import app.domain.playback.ExoPlaybackController

/** app.ui3's BindPlayback in compiled form. */
fun BindPlayback(playback: ExoPlaybackController, composer: SlotComposer, changed: Int) {
    invokeComposable({ app.ui3.BindPlayback(playback) }, composer, changed)
}
