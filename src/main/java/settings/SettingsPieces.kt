package settings

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors

/** Kind 2: the dialog's cancel action; pick: it runs [onCancel] ([onConfirm] is kept). */
class ActionPairLambda(private val onCancel: Function0<*>, private val onConfirm: Function0<*>, private val kind: Int) : () -> Unit {
    override fun invoke() { onCancel.invoke() }
}

object ModifierFactory {
    /** A help section: [title] over [body]. */
    @JvmStatic
    fun HelpSection(title: String, body: String, composer: g1.n_2, changed: Int) =
        invokeComposable({ Column { Text(title); Text(body) } }, composer, changed)

    /** A theme's name as the appearance settings show it (Custom for the custom theme). */
    @JvmStatic
    fun themeName(theme: AppTheme, composer: g1.n_2): String = when (theme) {
        AppTheme.WHITE -> t6.g_2.C(com.sysalin.livetv.R.string.theme_white, composer)
        AppTheme.GOLD -> t6.g_2.C(com.sysalin.livetv.R.string.theme_gold, composer)
        AppTheme.CUSTOM -> t6.g_2.C(com.sysalin.livetv.R.string.custom_theme_title, composer)
    }
}

/** The custom theme editor while [visible]: saving hands the colours to [onSave]; closing runs [onDismiss], then [onHide]. */
@Suppress("UNCHECKED_CAST")
fun VisibilityTransition(theme: CustomThemeColors, visible: Boolean, onSave: Function1<*, *>, onDismiss: Function0<*>,
    onHide: Function1<*, *>?, composer: g1.n_2, changed: Int) {
    if (!visible) return
    invokeComposable({
        app.ui.ThemeEditorDialog(theme, false, onSave as (CustomThemeColors) -> Unit) {
            onDismiss.invoke()
            (onHide as ((Any?) -> Any?)?)?.invoke(false)
        }
    }, composer, changed)
}
