package app.addons.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.focus.FocusRequester2
import com.sysalin.tv.domain.model.Addon
import kotlinx.coroutines.CoroutineScope

/**
 * One installed addon of the list at an index: its card (AddonItem; a click switches it on or off) and on/off switch, Move up (not for the first; the first-commit
 * [AddonInstallLauncher] in [scope], pick: focus then goes back to [listFocus]), and Remove, which asks
 * Remove/Keep; [pending] holds the id whose removal is asked. [isLocal] keeps the form of the call.
 */
@Suppress("UNCHECKED_CAST")
class AddonItemContent(
    @JvmField val addons: List<Addon>, @JvmField val owner: AddonRepository, @JvmField val scope: CoroutineScope,
    @JvmField val isLocal: Boolean, @JvmField val listFocus: FocusRequester2, @JvmField val uiState: MutableState<AddonManagerUiState>,
    @JvmField val pending: MutableState<*>,
) : Function4<Any?, Int, g1.n_2, Int, Unit> {
    override fun invoke(itemScope: Any?, index: Int, composer: g1.n_2, changed: Int) {
        val addon = addons[index]
        val pendingRemoval = pending as MutableState<String?>
        invokeComposable({
            Column {
                // A click switches the addon on or off (the first-commit HomeActionLambda 1 over app.ui.IndexedItemInvoker 28);
                // the first-commit read-only switch (AddonSurfaceContent 1) shows which.
                AddonItem(
                    Modifier, addon, true, false, HomeActionLambda(app.ui.IndexedItemInvoker(owner, addon, 28), addon, 1), {}, {}, {},
                    uiState.value.isLoading, false, listFocus, currentComposer as g1.n_2, 0,
                )
                Box { AddonSurfaceContent(addon, 1)(this) }
                if (index > 0) Button(onClick = AddonInstallLauncher(owner, addon, scope, { listFocus.requestFocus() }, -1), content = moveUpButtonContent)
                if (pendingRemoval.value == addon.id) {
                    Button(onClick = { pendingRemoval.value = null; owner.removeAddon(addon.id) }, content = deleteYesButtonContent)
                    Button(onClick = { pendingRemoval.value = null }, content = deleteNoButtonContent)
                } else {
                    Button(onClick = { pendingRemoval.value = addon.id }) { Text("Remove") }
                }
            }
        }, composer, changed)
    }
}
