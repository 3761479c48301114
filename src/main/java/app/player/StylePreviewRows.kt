package app.player

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Text

/** The subtitle colours row (compiled form): the player's current subtitle text colour as hex. */
fun showSubtitleColors(host: PlayerHost, composer: SlotComposer, changed: Int) {
    invokeComposable({ Text("#%08X".format(host.uiStateFlow.value.subtitleStyle.textColor)) }, composer, changed)
}

/** A subtitle style preview (compiled form): a sample line. */
fun SubtitleStylePreview(style: SubtitleStyle, composer: SlotComposer, changed: Int) {
    invokeComposable({ Text("Subtitle") }, composer, changed)
}
