// Stand-in for the UI toolkit (Compose material's RippleNode), written for this project: the presses it shows.
package androidx.compose.material.ripple

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction

/** A ripple over [interactionSource]: [pressed] are the presses it shows now. */
open class RippleNode(val interactionSource: InteractionSource) {
    val pressed = mutableListOf<PressInteraction.Press>()
}
