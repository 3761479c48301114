package app.ui

import app.privavia.PrivaViaLibraryListOption
import app.stream.BadgePlacement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/** Kind 8: the stream badge placement of a ConfigServerViewModel; kind 12: a PrivaVia library list switched on or off, then the pending key cleared. */
class SettingsActionLambda(val kind: Int, val owner: Any?, val value: Any?, @Suppress("UNUSED_PARAMETER") completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            8 -> (owner as ConfigServerViewModel).badgeSettings.update { it.copy(badgePlacement = value as BadgePlacement) }
            else -> {
                val vm = owner as PrivaViaAuthViewModel
                val key = (value as PrivaViaLibraryListOption).key
                vm.selectedLibraryListKeys.update { if (key in it) it - key else it + key }
                vm.libraryListsState.value = PrivaViaLibraryListsAction()
            }
        }
    }
}
