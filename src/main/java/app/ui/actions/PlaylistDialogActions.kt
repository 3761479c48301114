package app.ui.actions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.ui.SettingsTextButton
import com.sysalin.livetv.R

/**
 * The playlist form's actions: Cancel, Test and Save. Pick: Save gets the field texts and the three switches
 * in the order passed (sub-option, on demand, live channels); Test gets the field texts and the live channels switch.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun PlaylistDialogActions(
    onDismiss: () -> Unit,
    onSave: Function4<*, *, *, *, Unit>,
    onTest: Function2<*, *, Unit>,
    values: List<MutableState<String>>,
    liveSubOptionEnabled: MutableState<Boolean>,
    onDemandEnabled: MutableState<Boolean>,
    liveChannelsEnabled: MutableState<Boolean>,
) {
    val texts = { values.map { it.value } }
    SettingsTextButton(stringResource(R.string.action_cancel), onDismiss)
    SettingsTextButton("Test", { (onTest as (Any?, Any?) -> Unit)(texts(), liveChannelsEnabled.value) })
    SettingsTextButton(stringResource(R.string.action_save), {
        (onSave as (Any?, Any?, Any?, Any?) -> Unit)(texts(), liveSubOptionEnabled.value, onDemandEnabled.value, liveChannelsEnabled.value)
    })
}
