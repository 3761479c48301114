package settings

import kotlinx.coroutines.flow.MutableStateFlow

/** A settings view model: its state's loading and error, and the repository it refreshes. */
class SettingsViewModel {
    data class UiState(val isLoading: Boolean = false, val errorMessage: String? = null)
    class Repository { @Volatile var refreshes = 0; suspend fun refresh(force: Boolean) { refreshes++ } }
    val repository = Repository()
    val uiState = MutableStateFlow(UiState())
}
