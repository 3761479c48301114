package app.screens

import app.ui.ThemeEditorUi
import com.sysalin.tv.domain.model.CustomThemeColors

/**
 * The theme editor dialog's body (app.profile.ComposeLambda variant 2 gives it to the dialog): the
 * compiled [ThemeEditorUi.ThemeEditorContent] in the mode [gradient] holds; when gradients are
 * allowed ([allowGradient]) the mode row switches [gradient], else it is hidden (as the source
 * ThemeEditorDialog does).
 */
class ThemeEditorBody(
    private val colors: CustomThemeColors,
    private val gradient: g1.MutableState<*>,
    private val onDismiss: Function0<*>,
    private val onSave: Function1<*, *>,
    private val allowGradient: Boolean,
) : Function2<Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?) {
        val mode = gradient as g1.MutableState<Boolean>
        val onModeChange: ((Boolean) -> Unit)? = if (allowGradient) { value -> mode.setValue(value) } else null
        ThemeEditorUi.ThemeEditorContent(colors, mode.getValue(), onSave, onDismiss, onModeChange, composer as g1.n_2, 1)
    }
}
