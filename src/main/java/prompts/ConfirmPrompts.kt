package prompts

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R

/** The library screen's prompts. */
object ConfirmPrompts {
    /**
     * What to do with a resolved cloud file: play it here ([onAction]), hand it to another app
     * through the route ([onResolve]), or cancel ([onDismiss]).
     */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun CloudActionPrompt(onResolve: Function0<*>, onAction: Function0<*>, onDismiss: Function0<*>, composer: g1.n_2, changed: Int) {
        invokeComposable({
            Column {
                Text(stringResource(R.string.cloud_library_play_file))
                Row {
                    Button(onClick = { onAction() }) { Text(stringResource(R.string.cloud_library_play_file)) }
                    Button(onClick = { onResolve() }) { Text(stringResource(R.string.cloud_library_open_with)) }
                    Button(onClick = { onDismiss() }) { Text(stringResource(R.string.action_cancel)) }
                }
            }
        }, composer as SlotComposer, changed)
    }
}
