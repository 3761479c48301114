// Stand-in for the UI toolkit (material ProvideTextStyle in compiled form under the renamed package material), written
// for this project: hands on to app.ui.theme2.Text.provideTextStyle.
package material

import androidx.compose.runtime.internal.SlotComposer

object TextStyleProvider {
    @JvmStatic fun provide(style: app.text.TextStyle, content: Function2<*, *, *>, composer: SlotComposer, changed: Int) =
        app.ui.theme2.Text.provideTextStyle(style, content, composer, changed)
}
