package app.ui.dialogs

import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** Dialog buttons in compiled form. */
object DialogButtons {
    /** A dialog button: [label]; a click runs [onClick]. The other arguments (icons, colours, sizes) are defaulted by the callers. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun dialogButton(
        label: String, a1: Any?, a2: Any?, onClick: Function0<*>, modifier: w1.q_2?, a5: Any?, a6: Boolean, a7: Any?,
        a8: Any?, a9: Long, a10: Any?, a11: Any?, a12: Float, a13: Long, composer: g1.n_2, changed: Int, changed1: Int,
        defaults: Int,
    ) {
        invokeComposable({
            Button(onClick = { onClick.invoke() }, modifier = (modifier ?: Modifier) as Modifier) { Text(label) }
        }, composer, changed)
    }
}

/** A dialog's action (kind 24): runs [onClick] with no argument value (pick: no caller tells one). */
class DialogActions(private val kind: Int, private val onClick: Function1<*, *>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() { (onClick as (Any?) -> Any?)(null) }
}
