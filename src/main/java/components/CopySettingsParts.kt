package components

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import app.ui.settings.SettingsDialogButton

/**
 * The copy-settings dialog's Apply (ComposeScreenLambda body 1): hands [apply] the chosen source profile's id
 * ([source]) and whether accounts are copied too ([copyCredentials]).
 */
class CopySettingsApplyLambda(
    private val apply: Function2<*, *, *>,
    private val source: MutableState<Any?>,
    private val copyCredentials: MutableState<Any?>,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (apply as (Any?, Any?) -> Any?)(source.value, copyCredentials.value)
    }
}

/** Dialog buttons in compiled form with a modifier: button(changed, defaults, composer, text, onClick, modifier, isPrimary, fourth). */
object DialogButtons {
    /** [SettingsDialogButton] on [modifier] (bit 2 of [defaults]: no modifier); no file tells what [fourth] does. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic fun button(changed: Int, defaults: Int, composer: g1.n_2, text: String, onClick: Function0<*>, modifier: w1.q_2?,
                          isPrimary: Boolean, fourth: Boolean) = invokeComposable({
        Box((if (defaults and 4 != 0 || modifier == null) Modifier else modifier) as Modifier) {
            SettingsDialogButton(text, { onClick.invoke() }, defaults and 8 == 0 && isPrimary)
        }
    }, composer, changed)
}

/** A card's focus (kind 27): [state] holds whether it has the focus. */
class MutableStateLambda(@Suppress("unused") private val kind: Int, private val state: MutableState<Any?>) : (Any?) -> Unit {
    override fun invoke(focusState: Any?) {
        state.value = (focusState as FocusState).isFocused
    }
}
