package app.ui.settings

import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.addons.ui.HomeCatalogOrderViewModel
import com.sysalin.livetv.R
import common.composeContent

/** The placeholder card's focus change (kind 11): nothing follows focus on a placeholder. */
class FocusChangeAction(private val kind: Int) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) = Unit
}

/** The catalog order's follow-addons switch (kind 17): stores the checked value. */
class SettingsActions(private val viewModel: HomeCatalogOrderViewModel, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) = viewModel.setFollowAddonsOrder(checked)
}

/** Settings buttons in compiled form. */
object SettingsButtons {
    /** An action button: [content] in a button that runs [onClick]. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun actionButton(modifier: w1.q_2?, selected: Boolean, onClick: Function0<*>, content: Any?, composer: g1.n_2, changed: Int, defaults: Int) {
        invokeComposable({
            Button(onClick = { onClick.invoke() }, modifier = (modifier ?: Modifier) as Modifier) {
                invokeComposable(content, composer, 0, this)
            }
        }, composer, changed)
    }
}

/** The settings screens' fixed button contents. */
object SettingsSingletons {
    /** The leading action button's label ("select"; pick: no caller names it). */
    @JvmField val buttonContent: Function3<Any?, Any?, Any?, Unit> =
        { _, composer, changed -> composeContent(composer, changed) { Text(stringResource(R.string.action_select)) } }
}
