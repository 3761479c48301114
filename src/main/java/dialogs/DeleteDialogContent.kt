package dialogs

import androidx.compose.foundation.layout.Row
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import common.composeContent

/**
 * The delete-list confirmation's button (2): delete (off while [enabled] is false, i.e. while a
 * list action is pending); the caller hands it no dismiss, so Back closes the dialog through its own.
 */
class DeleteDialogContent(
    private val enabled: Boolean,
    private val onRemove: () -> Unit,
    private val id: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = composeContent(composer, changed) {
        Row {
            Button(onClick = onRemove, enabled = enabled) { Text(stringResource(R.string.library_list_delete)) }
        }
    }
}
