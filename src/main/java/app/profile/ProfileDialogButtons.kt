package app.profile

import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier

/** The copy-settings dialog's buttons under their compiled-form name: [ActionButton] (label, highlighted, modifier, enabled, click). */
object ProfileDialogButtons {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun dialogButton(changed: Int, default: Int, composer: g1.n_2, label: String, onClick: Function0<*>?, modifier: w1.q_2?, highlighted: Boolean, enabled: Boolean) {
        invokeComposable({ ActionButton(label, highlighted, (modifier ?: Modifier) as Modifier, enabled) { onClick?.invoke() } }, composer, changed)
    }
}
