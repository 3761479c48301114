/*
 * Keeps a PrivaViaState that is rebuilt from the stored settings, the stored username and the auth
 * state, and turns UI events into coroutines on viewModelScope. The starting state holds only
 * until the combine in init first emits, and after that every upstream change replaces it. Each
 * toggle event runs in its own coroutine. Reordering works on a copy of ratingOrder. Failures go
 * out as messages on events, and connect and submitValue take a callback for success.
 */
package app.ui

import app.auth.PrivaViaAuthStore
import com.sysalin.tv.data.local.AddonLocalStore
import com.sysalin.tv.data.remote.api.PrivaViaApi
import com.sysalin.tv.domain.model.PrivaViaSettings
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

class PrivaViaViewModel(
    val dataStore: AddonLocalStore,
    val privaViaApi: PrivaViaApi,
    val authStore: PrivaViaAuthStore,
    /** The player settings store, where SettingsWriteLambda keeps the rating display switches. */
    val localStore: com.sysalin.tv.data.local.LocalStore,
    /** The device sign-in the key entry's sheet offers beside the key. */
    val deviceAuth: app.privavia.DeviceAuthPoller,
    /** Reads the account's user once a device code is approved. */
    val deviceClient: app.privavia.DeviceAuthClient,
) : ViewModel() {

    /**
     * The seed is unauthenticated with an empty username, has every rating switch on except
     * enabled and showLetterboxdList, and uses the default order.
     */
    private val mutableState: MutableStateFlow<PrivaViaState> =
        MutableStateFlow(
            PrivaViaState(
                isAuthenticated = false,
                username = "",
                enabled = false,
                imdbEnabled = true,
                tmdbEnabled = true,
                traktEnabled = true,
                letterboxdEnabled = true,
                tomatoEnabled = true,
                audienceEnabled = true,
                metacriticEnabled = true,
                metacriticUserEnabled = true,
                showLetterboxdList = false,
                ratingOrder = PrivaViaSettings.DEFAULT_RATING_ORDER
            )
        )
    val state: StateFlow<PrivaViaState> = mutableState.asStateFlow()

    private val mutableBusy: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val busy: StateFlow<Boolean> = mutableBusy.asStateFlow()

    /**
     * The single extra buffer slot lets tryEmit succeed while a collector is busy. With no
     * subscribers, emitted messages are dropped.
     */
    private val mutableEvents: MutableSharedFlow<String> =
        MutableSharedFlow(extraBufferCapacity = 1)
    val events: SharedFlow<String> = mutableEvents.asSharedFlow()

    init {
        // The token refresh runs in its own coroutine, so it does not hold up the state collection
        // below.
        viewModelScope.launch {
            authStore.refreshTokens()
        }
        // A stored username wins. The auth user's name is used only when none is stored and auth
        // reports isAuthenticated, and otherwise null goes to PrivaViaState.of.
        viewModelScope.launch {
            combine(dataStore.settings, dataStore.username, authStore.state) { settings, name, auth ->
                PrivaViaState.of(settings, name ?: auth.user?.username?.takeIf { auth.isAuthenticated })
            }.collect { mutableState.value = it }
        }
    }

    // Moves a rating provider by delta places, clamped to the list bounds.
    fun moveItem(delta: Int, value: String) {
        val list = mutableState.value.ratingOrder.toMutableList()
        val indexOf = list.indexOf(value)
        if (indexOf < 0) return
        // For example, with order [a, b, c], moving c by -1 gives target 1 and the order [a, c,
        // b]. Moving a by -1 clamps to 0 and returns at the next check.
        val target = (delta + indexOf).coerceIn(0, list.lastIndex)
        if (target == indexOf) return
        list.removeAt(indexOf)
        list.add(target, value)
        // mutableState is not changed here, so a quick second move still starts from the old
        // order.
        launchAction { saveRatingOrder(list) }
    }

    /**
     * The two move events reorder straight away through moveItem. Every other branch launches its
     * own coroutine, so two toggles can run at the same time and finish in any order.
     */
    fun onEvent(event: ContinueWatchingSection) {
        when (event) {
            is ToggleMovieEvent -> launchAction { toggleMovie(event) }
            is ToggleShowEvent -> launchAction { toggleShow(event) }
            is ToggleTraktEvent -> launchAction { toggleTrakt(event) }
            is ToggleTmdbAction -> launchAction { toggleTmdb(event) }
            is MediaTrack -> launchAction { toggleMedia(event) }
            is ToggleTomatoesAction -> launchAction { toggleTomatoes(event) }
            is ToggleAudience -> launchAction { toggleAudience(event) }
            is ToggleRatingEvent -> launchAction { toggleRating(event) }
            is ToggleSortEvent -> launchAction { toggleSort(event) }
            is ToggleAllEvent -> launchAction { toggleAll(event) }
            is MoveRatingUpAction -> moveItem(-1, event.provider)
            is MoveRatingDown -> moveItem(1, event.provider)
        }
    }

    /**
     * The caller gets no Job back, and failures inside action are not caught here.
     */
    fun launchAction(action: suspend () -> Unit) {
        viewModelScope.launch {
            action()
        }
    }

    /**
     * Signs in with a device code: the code for the user to approve, polled until approved, expired or
     * denied. Once approved the account's user is read and [onSuccess] runs.
     */
    fun connect(onSuccess: () -> Unit) = launchAction {
        // scope is read once from the current auth state and reused for starting, polling and
        // loading the user.
        val scope = authStore.state.value.scope
        // An exception from any step becomes a message on events, with toString used when the
        // exception has no message.
        runCatching {
            deviceAuth.start(scope)
            // If awaitApproval returns false, neither loadUser nor onSuccess runs and no message
            // is sent.
            if (deviceAuth.awaitApproval(scope)) {
                deviceClient.loadUser(scope)
                onSuccess()
            }
        }.onFailure { mutableEvents.tryEmit(it.message ?: it.toString()) }
    }

    fun submitValue(value: String, onSuccess: () -> Unit) {
        val trimmed = value.trim()
        // Blank input, such as "   ", saves nothing: it emits an empty message and calls onSuccess
        // at once.
        if (trimmed.isBlank()) {
            viewModelScope.launch {
                mutableEvents.emit("")
            }
            onSuccess()
            return
        }
        // The key is saved trimmed, so "  abc " becomes "abc", and saveApiKey decides whether
        // onSuccess runs.
        viewModelScope.launch {
            saveApiKey(trimmed, onSuccess)
        }
    }
}
