package app.search

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.LifecycleObserver
import kotlinx.coroutines.CoroutineScope

/** The discover screen's lifecycle observer (NavContentLambda mode 2) holding the search screen's states; it reacts to no event (no caller reads more). */
@Suppress("UNUSED_PARAMETER")
class DiscoverLifecycleObserver(
    viewModel: SearchViewModel, selectedState: MutableState<Any?>, scope: CoroutineScope,
    keyboardController: SoftwareKeyboardController?, showState: MutableState<Any?>,
    flagState: MutableState<Any?>, resetState: MutableState<Any?>, inputState: MutableState<Any?>,
    map: MutableState<Any?>, onNavigate: MutableState<Any?>,
) : LifecycleObserver

