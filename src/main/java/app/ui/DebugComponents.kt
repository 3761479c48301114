package app.ui

import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.looseDp

/**
 * The debug page's pieces as the compiled content lambdas (SettingsContentLambdas kinds 10, 14, 16) call
 * them: the composer and the changed flags after the arguments.
 */
object DebugComponents {
    /** Kind 10: the default-size progress placeholder. */
    @JvmStatic
    fun ProgressPlaceholder(changed: Int, composer: g1.n_2) = SettingsComponents.ProgressPlaceholder(changed, composer)

    /** Kind 14: one progress indicator sample, [label] under an indicator of [size] dp (a number or a Dp token). */
    @JvmStatic
    fun SectionHeader(label: String, size: Any, composer: g1.n_2, changed: Int) {
        invokeComposable({ app.ui.ProgressPlaceholder(label, looseDp(size).dp) }, composer, changed)
    }

    /** Kind 16: a settings card holding [content] (no title). */
    @JvmStatic
    fun SettingsSectionCard(content: Any, composer: g1.n_2, changed: Int) =
        SettingsComponents.SettingsGroupCard(null, null, null, content, composer as androidx.compose.runtime.Composer, changed, 7)

    /** The card's content: the last-playback diagnostics (kind 15). Pick: no file names the singleton's kind. */
    @JvmField
    val sectionCardContent: Function3<Any?, Any?, Any?, Unit> = SettingsContentLambdas(15)
}
