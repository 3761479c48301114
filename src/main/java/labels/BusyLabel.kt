package labels

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.sysalin.livetv.R

/**
 * A save button's label (the list picker's, app.ui.library.ListPickerDialogContent, passes kinds 14, 20 and 22,
 * one per picker): "Saving…" while [busy], "Save" otherwise.
 */
class BusyLabel(private val busy: Boolean, private val kind: Int) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        Text(text = stringResource(if (busy) R.string.action_saving else R.string.action_save))
    }
}
