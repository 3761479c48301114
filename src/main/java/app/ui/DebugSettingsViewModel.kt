package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.AuthManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The debug page: signs in to the app account with an email and password. */
class DebugSettingsViewModel(
    val authManager: AuthManager,
    val context: android.content.Context,
    /** The account's membership, whose tier the page shows (HomeFlowCollector variant 4). */
    val membershipRepository: app.account.MemberAccessRepository,
    /** The library the page's generator adds to (LibraryActionLambda variant 4). */
    private val libraryRepository: app.flow.LibraryRepository,
) : ViewModel() {
    /** The page's stored switches (HomeFlowCollector variants 0-2). */
    val localPreferences = DebugPreferences(context)

    /** The compose highlighter switch is kept in the same store. */
    val settingsRepository: DebugPreferences get() = localPreferences

    /** LibraryActionLambda's stores (pick: its switches, which no file reads, are kept in the same store). */
    val memberTierKeys: DebugPreferences get() = localPreferences
    val layoutPreferences: DebugPreferences get() = localPreferences
    val localStore: DebugPreferences get() = localPreferences

    /** The first-commit page state; the manual sign-in sets its signInLoading and signInResult. */
    val state = MutableStateFlow(DebugSettingsUiState(false, false, null, false, false, false, null, false, null))
    val uiState: StateFlow<DebugSettingsUiState> = state
    val debugState: MutableStateFlow<DebugSettingsUiState> get() = state

    /** Adds [count] generated movies ("debug:1" ...) to the library, skipping those already in it. */
    suspend fun addLibraryItems(count: Int) {
        for (i in 1..count) {
            val input = com.sysalin.tv.domain.model.LibraryEntryInput("debug:$i", "movie", "Debug item $i")
            if (!libraryRepository.isInLibrary(input.itemId, input.itemType).first()) libraryRepository.toggleLibrary(input, emptySet())
        }
    }

    fun signIn(email: String, password: String) {
        state.update { it.copy(signInLoading = true, signInResult = null) }
        viewModelScope.launch {
            val result = authManager.signIn(email.trim(), password)
            // A failure message starts with "Failed", which the section shows in the error colour.
            state.update {
                it.copy(signInLoading = false, signInResult = result.fold({ "Signed in" }, { "Failed: ${it.message ?: it.javaClass.simpleName}" }))
            }
        }
    }
}
