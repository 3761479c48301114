// Stand-in for the UI toolkit (Compose ui Modifier.clip under the renamed holder clip.ClipModifier), written
// for this project: clip(modifier, shape) records the clip on the modifier chain (nothing is drawn).
package clip

import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

object ClipModifier {
    @JvmStatic fun clip(modifier: w1.q_2, shape: Shape): w1.ModifierChain = modifier.clip(shape)
}
