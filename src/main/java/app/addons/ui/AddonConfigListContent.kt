/*
 * Fills a lazy list with the addon configuration screen's rows, in the order the calls appear: a
 * header, then either a setup notice or the input content, a web configuration row, optional
 * action rows, a card background, a state row, and finally either an empty notice or one entry per
 * installed addon. Which rows appear depends on the constructor flags, on state.showsSetup() and
 * on the uiState value read when invoke runs.
 */
package app.addons.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.focus.FocusRequester2
import app.ondemand.ListItemGetter
import app.player.SettingsComposables
import app.player.StateRowContent
import app.rows.ActionItemContent
import app.ui.IndexedItemInvoker
import app.ui.actions.ComposeContentLambda
import com.sysalin.tv.core.server.AddonWebConfigMode
import app.lazylayout.h_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.debug.internal.b_2
import q1.s_2

class AddonConfigListContent(
    private val state: AddonRepository,
    private val isLocal: Boolean,
    private val isActionEnabled: Boolean,
    private val showHeader: Boolean,
    private val fieldFocus: FocusRequester2,
    private val titleField: FocusRequester2,
    private val urlField: SoftwareKeyboardController,
    private val inputState: MutableState<*>,
    private val submitFocus: FocusRequester2,
    private val uiState: MutableState<AddonManagerUiState>,
    private val baseUrl: String,
    private val webConfigMode: AddonWebConfigMode,
    private val onAction: () -> Unit,
    private val onRetry: () -> Unit,
    private val selectionState: MutableState<*>,
    private val label: String,
    private val listFocus: FocusRequester2,
    private val scope: CoroutineScope,
    private val pendingState: MutableState<*>,
) : (h_2) -> Unit {
    override fun invoke(lazyListScope: h_2) {
        h_2.p(lazyListScope, null, s_2(1776090837, SettingsComposables(showHeader, 17), true), 3)
        // The setup notice and the input content below are exclusive, as long as showsSetup
        // returns the same value on both calls.
        if (state.showsSetup()) {
            h_2.p(lazyListScope, null, AddonListSlots.setupNotice, 3)
        }
        if (!state.showsSetup()) {
            h_2.p(lazyListScope, null, s_2(1057155651, ContentSlot(fieldFocus, titleField, state, urlField, inputState, submitFocus, uiState, 0), true), 3)
        }
        h_2.p(lazyListScope, null, s_2(1543169790, ComposeContentLambda(baseUrl, state, webConfigMode, 21), true), 3)
        // The action row needs all three conditions: no setup shown, a non-local list and the
        // action enabled.
        if (!(state.showsSetup()) && !isLocal && isActionEnabled) {
            h_2.p(lazyListScope, null, s_2(-816057886, ActionItemContent(15, onAction), true), 3)
        }
        // The collections row is offered only when the list is not local.
        if (!isLocal) {
            h_2.p(lazyListScope, null, s_2(1605695873, ActionItemContent(16, onRetry), true), 3)
        }
        h_2.p(lazyListScope, null, s_2(-330043747, CardBackground(state, selectionState, label, listFocus), true), 3)
        h_2.p(lazyListScope, null, s_2(2091710012, StateRowContent(20, uiState), true), 3)
        // With no addons while still loading, the else branch runs on an empty list: for example,
        // size 0 adds no addon entries and no empty notice either.
        if (uiState.value.installedAddons.isEmpty() && !uiState.value.isLoading) {
            h_2.p(lazyListScope, null, AddonListSlots.emptyNotice, 3)
        } else {
            // The list is read once, so the count and every item lambda share the same list.
            val addons = uiState.value.installedAddons
            lazyListScope.q(addons.size, IndexedItemInvoker(b_2(14), addons, 29), ListItemGetter(addons, 29), s_2(2039820996, AddonItemContent(addons, state, scope, isLocal, listFocus, uiState, pendingState), true))
        }
    }
}
