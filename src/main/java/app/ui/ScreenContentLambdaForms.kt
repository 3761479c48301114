package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import com.sysalin.tv.domain.model.CustomThemeColors
import androidx.tv.material3.Text

/** The theme editor's pieces in compiled form; restart lambda [ScreenContentLambda] variant 0. */
object ThemeEditorUi {
    /** The compiled form of [ThemeEditorContent]; restart lambda app.profile.ComposeLambda variant 3. */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun ThemeEditorContent(
        colors: CustomThemeColors, isGradient: Boolean, onSave: Function1<*, *>, onDismiss: Function0<*>, onModeChange: Function1<*, *>?,
        composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x3e5a7c22)
        invokeComposable({
            app.ui.ThemeEditorContent(colors, isGradient, onSave as (CustomThemeColors) -> Unit, { onDismiss.invoke() }, onModeChange as ((Boolean) -> Unit)?)
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.profile.ComposeLambda(colors, isGradient, onSave, onDismiss, onModeChange, changed) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /** The compiled form of [ThemeEditorDialog] (restart lambda app.player.ComposableWrapper, not in the build: none set). */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun ThemeEditorDialog(colors: CustomThemeColors, isGradient: Boolean, onSave: Function1<*, *>, onDismiss: Function0<*>, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x3e5a7c23)
        invokeComposable({ app.ui.ThemeEditorDialog(colors, isGradient, onSave as (CustomThemeColors) -> Unit) { onDismiss.invoke() } }, composer, changed)
        composer.endRestartGroup()
    }

    /** A Retry button (app.player.SettingsLambda kind 0): a click runs [onRetry], [enabled] is the flag, focus changes go to [onFocusChanged]. */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun ActionButton(onRetry: Function0<*>, enabled: Boolean, onFocusChanged: Function1<*, *>, modifier: w1.ModifierChain, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x3e5a7c24)
        invokeComposable({
            androidx.tv.material3.Button(
                onClick = { onRetry.invoke() },
                modifier = modifier.onFocusChanged { (onFocusChanged as Function1<Boolean, Any?>).invoke(it.isFocused) },
                enabled = enabled,
            ) { Text("Retry") }
        }, composer, changed)
        composer.endRestartGroup()
    }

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
