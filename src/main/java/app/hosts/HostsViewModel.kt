package app.hosts

import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope

/** The kinds of host the hosts list offers, in this order. */
enum class HostType { ADDON, PLUGIN, SERVER }

/** The hosts screen's model; its list shows every [HostType]. */
class HostsViewModel : ViewModel()

/** Moves the focus to [requester] (kind 1: the list's chosen item). */
class RequestFocusCoroutine(private val kind: Int, private val requester: FocusRequester, private val completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        requester.requestFocus()
    }
}
