package app.account

import android.util.Log
import g1.i1_2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.home3.HomeUiState

/**
 * Runs once [loaded] and [ready] are both set and [readyState] is still false:
 * marks both states, refreshes the view model and calls [onStart].
 */
suspend fun homeGateOnLoadedChanged(
    loaded: Boolean,
    ready: Boolean,
    readyState: i1_2<Boolean>,
    loadState: i1_2<Boolean>,
    viewModel: AccountViewModel,
    onStart: () -> Unit
) {
    val isEnabled = loaded
    val isForced = ready
    // readyState blocks re-entry: once it is set, later calls do nothing, so refresh and onStart
    // run once until it is cleared.
    if (isEnabled && !readyState.value) {
        if (isForced) {
            readyState.value = true
            loadState.value = true
            viewModel.refresh()
            onStart()
        }
    }
}

/**
 * The sign-in screen's continue gate: once the caller continues after sign-in ([hasContinue]) and the
 * account is connected, [homeGateOnLoadedChanged] marks it handled and calls [onContinue].
 */
class HomeGateCheck(
    private val hasContinue: Boolean,
    private val isConnected: Boolean,
    private val viewModel: AccountViewModel,
    private val onContinue: Function0<Any?>?,
    private val continueHandled: i1_2<Boolean>,
    private val syncing: i1_2<Boolean>,
    @Suppress("unused") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        homeGateOnLoadedChanged(hasContinue, isConnected, continueHandled, syncing, viewModel) { onContinue?.invoke() }
    }
}

/**
 * Opens the home gate (sets [readyFlagState]) and logs it once the home state
 * is no longer loading and the continue-watching and catalog conditions hold.
 */
suspend fun homeGateCheckFlags(
    enabled: Boolean,
    catalogsLoaded: Boolean,
    uiState: i1_2<HomeUiState>,
    gatePassState: i1_2<Boolean>,
    readyFlagState: i1_2<Boolean>,
    cwResolvedState: i1_2<Boolean>
) {
    // gatePassState is only ever set here, never cleared, so one earlier call with addons keeps it
    // true.
    if (uiState.value.addonCount > 0 || !uiState.value.isLoading) {
        gatePassState.value = true
    }
    // With addonCount 0 the catalogsLoaded condition is skipped, and gatePassState is set once the
    // home state has finished loading.
    if (!readyFlagState.value && gatePassState.value && !uiState.value.isLoading &&
        cwResolvedState.value && enabled && (catalogsLoaded || uiState.value.addonCount == 0)
    ) {
        val cwResolved = cwResolvedState.value
        val cwItems = uiState.value.continueWatchingItems.size
        val addons = uiState.value.addonCount
        Log.d(
            "HomeGate",
            "RELEASE: catalogs=$catalogsLoaded cwResolved=$cwResolved cwItems=$cwItems addons=$addons"
        )
        readyFlagState.value = true
    }
}
