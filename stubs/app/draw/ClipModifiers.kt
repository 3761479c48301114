// Stand-in for the UI toolkit (Compose ui Modifier.clip under the renamed holder app.draw.ClipModifiers), written for
// this project; it hands on to clip.ClipModifier.
package app.draw

object ClipModifiers {
    @JvmStatic fun clip(modifier: w1.q_2, shape: androidx.compose.ui.graphics.Shape): w1.ModifierChain = clip.ClipModifier.clip(modifier, shape)
}
