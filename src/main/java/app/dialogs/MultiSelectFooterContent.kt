package app.dialogs

import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R

/**
 * The footer of a multi-select list dialog (DialogContentLambda mode 0, kind 11): Apply hands the selected
 * items, in the list's order, to [onSelect] (pick: no file gives the footer's buttons).
 */
class MultiSelectFooterContent(
    private val selection: u1.r_2<*>,
    private val onSelect: Function1<*, *>,
    private val items: List<*>,
    private val kind: Int,
) : Function2<g1.n_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: g1.n_2, changed: Int) {
        invokeComposable({
            Button(onClick = { (onSelect as Function1<Any?, Any?>).invoke(items.filter { it in selection }) }) {
                Text(stringResource(R.string.action_apply))
            }
        }, composer, changed)
    }
}
