package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Text

/** The theme editor's pieces in compiled form; restart lambda [ScreenContentLambda] variant 0. */
object ThemeEditorUi {
    /** The compiled form of [ColorSwatch]: same parameters by type and order. */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun SettingsContentBox(index: Int, color: Int, isSelected: Boolean, onClick: Function0<*>, modifier: w1.q_2, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x3e5a7c21)
        invokeComposable({ ColorSwatch(index, color, isSelected, { onClick.invoke() }, modifier) }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ScreenContentLambda(index, color, isSelected, onClick, modifier, changed) as Function2<CompositionComposer, Int, Unit>
        )
    }
}

/** A verification state (ScreenContentLambda variant 1): an empty type, since no file reads its members. */
class VerificationStatus

/**
 * [status] as text (pick: its toString, no file tells more), the focus target of [focusRequester]; the flag is kept
 * unused. Compiled form; restart lambda [ScreenContentLambda] variant 1.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun VerificationStatusDisplay(status: VerificationStatus, focusRequester: b2.z_2, flag: Boolean, composer: g1.n_2, changed: Int, defaults: Int) {
    composer.startRestartGroup(0x4d1b9f63)
    invokeComposable({ Box(androidx.compose.ui.Modifier.focusRequester(focusRequester)) { Text(status.toString()) } }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        ScreenContentLambda(status, focusRequester, flag, changed, defaults) as Function2<CompositionComposer, Int, Unit>
    )
}
