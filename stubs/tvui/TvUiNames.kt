// Stand-in for the UI toolkit (tv material internals under the renamed package tvui), written for this project.
// Picks: Dimens' spacings are 0 dp (no file tells a size); SectionContent.render runs the content, keeping the
// section's data unused (no file tells what it provides); FocusState(focused) is the focused or inactive state.
package tvui

import androidx.compose.runtime.internal.SlotComposer

object Dimens {
    @JvmField val horizontalSpacing: Float = 0f
    @JvmField val verticalSpacing: Float = 0f
}

class SectionState(@JvmField val data: Any?)

object SectionContent {
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic fun render(data: Any?, content: Function2<*, *, *>, composer: SlotComposer, changed: Int) =
        androidx.compose.runtime.internal.invokeComposable(content, composer, changed)
}

fun FocusState(focused: Boolean): androidx.compose.ui.focus.FocusState =
    if (focused) b2.i0_2.Active else b2.i0_2.Inactive
