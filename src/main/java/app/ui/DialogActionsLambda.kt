package app.ui

import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R

/**
 * The action row content of CardDialogLambda's edit card (kind 1): Save runs [onConfirm], enabled while the
 * edited text is not blank (pick: no file gives the row's buttons).
 */
class DialogActionsLambda(
    private val edited: g1.i1_2<String>,
    private val onConfirm: () -> Unit,
    private val kind: Int,
) : Function3<Any?, g1.n_2, Int, Unit> {
    override fun invoke(scope: Any?, composer: g1.n_2, changed: Int) {
        invokeComposable({
            Button(onClick = onConfirm, enabled = edited.value.isNotBlank()) { Text(stringResource(R.string.action_save)) }
        }, composer, changed)
    }
}

/** Compiled form of the dialog action row (modifier, content, composer, changed, defaults): the content in a row. */
fun DialogActions(modifier: w1.q_2?, content: q1.s_2, composer: g1.n_2, changed: Int, defaults: Int) {
    invokeComposable({
        androidx.compose.foundation.layout.Row {
            invokeComposable(content, composer, 0, this)
        }
    }, composer, changed)
}
