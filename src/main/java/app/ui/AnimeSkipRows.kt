package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope
import com.sysalin.livetv.R
import kotlinx.coroutines.launch

/** A disposable effect that unregisters what it holds (kind 1: a result launcher). */
typealias UnregisterEffect = app.ui.actions.EffectDisposer

/**
 * A row of the Anime Skip section: kind 3 turns fetching on or off ([first] the model, [third] the row's focus
 * requester); kind 4 shows the client ID ([first] its state) and a click starts editing it ([third]). Both wait while
 * [busy] holds true.
 */
class SettingsRow(private val first: Any?, private val busy: State<*>, private val third: Any?, private val kind: Int) :
    Function3<Any?, g1.n_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: g1.n_2, changed: Int) {
        invokeComposable({
            if (kind == 3) {
                val model = first as AnimeSkipViewModel
                val enabled = model.dataStore.enabledFlow.collectAsState(false).value
                SettingsToggleItem(
                    title = stringResource(R.string.animeskip_title), subtitle = stringResource(R.string.animeskip_subtitle),
                    checked = enabled, onToggle = { model.viewModelScope.launch { model.dataStore.setEnabled(!enabled) } },
                    modifier = Modifier.focusRequester(third as b2.z_2), enabled = busy.value != true,
                )
            } else {
                SettingsClickableItem(
                    title = stringResource(R.string.animeskip_dialog_title), subtitle = stringResource(R.string.animeskip_dialog_subtitle),
                    value = ((first as State<*>).value as String?).orEmpty().ifBlank { "-" },
                    onClick = { (third as MutableState<Any?>).value = true }, enabled = busy.value != true,
                )
            }
        }, composer, changed)
    }
}
