package app.ui.actions

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.data.local.PluginDataStore
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The plugins screen's state: the repositories and their scrapers, and the last outcome to show. */
data class PluginUiState(
    val repositories: List<PluginRepository> = emptyList(),
    val scrapers: List<ScraperInfo> = emptyList(),
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val successMessage: String? = null,
    val showQrCode: Boolean = false,
    val qrBitmap: Bitmap? = null,
    val qrAddress: String? = null,
    /** A scraper test's results while the details sheet is open. */
    val pluginDetails: PluginDetails? = null,
    /** The question of a change waiting for the user's confirmation (confirmAction/cancelAction). */
    val confirmationMessage: String? = null,
    /** A repository list change or a scraper switch waiting for confirmation (PluginSectionContent's sheets); nothing sets them yet. */
    val pendingRepoChange: PendingRepoChangeInfo? = null,
    val pendingScraperEnable: PendingScraperEnableInfo? = null,
    /** The stored plugins switch, shown as ScraperListItem's repositories switch. */
    val repoEnabled: Boolean = true,
) {
    /** ScraperListItem's scrapers switch: on while any scraper is on. */
    val scrapersEnabled: Boolean get() = scrapers.any { it.enabled }
}

/** The plugins screen: adds, refreshes and removes plugin repositories and switches their scrapers. */
class PluginViewModel(
    private val pluginManager: PluginManager,
    private val dataStore: PluginDataStore,
) : ViewModel(), ActionSink {
    private val mutableUiState = MutableStateFlow(PluginUiState())
    override val uiState: StateFlow<PluginUiState> = mutableUiState

    init {
        viewModelScope.launch {
            combine(dataStore.repositories, dataStore.scrapers, ::Pair).collect { (repositories, scrapers) ->
                mutableUiState.update { it.copy(repositories = repositories, scrapers = scrapers) }
            }
        }
    }

    val pluginStore: PluginDataStore get() = dataStore

    init {
        viewModelScope.launch { dataStore.pluginsEnabled.collect { on -> mutableUiState.update { it.copy(repoEnabled = on) } } }
    }

    /** ScraperListItem's switches take clicks while nothing is loading. */
    val canEdit: Boolean get() = !mutableUiState.value.isLoading

    fun setRepositoriesEnabled(enabled: Boolean) {
        viewModelScope.launch { dataStore.setPluginsEnabled(enabled) }
    }

    fun setScrapersEnabled(enabled: Boolean) {
        viewModelScope.launch { dataStore.updateScrapers { list -> list.map { it.copy(enabled = enabled) } } }
    }

    fun applyPluginState(state: PluginUiState) = mutableUiState.update { it.copy(repositories = state.repositories, scrapers = state.scrapers) }

    fun addRepository(url: String) = change("Repository added") { pluginManager.addRepository(url).getOrThrow() }

    fun refreshRepository(repository: PluginRepository) =
        change("${repository.name} refreshed") { pluginManager.refreshRepository(repository.id).getOrThrow() }

    fun removeRepository(repository: PluginRepository) =
        change("${repository.name} removed") { pluginManager.removeRepository(repository.id) }

    fun setRepositoryScrapersEnabled(repository: PluginRepository, enabled: Boolean) {
        viewModelScope.launch { pluginManager.setRepositoryScrapersEnabled(repository.id, enabled) }
    }

    fun setScraperEnabled(scraperId: String, enabled: Boolean) {
        viewModelScope.launch { pluginManager.setScraperEnabled(scraperId, enabled) }
    }

    /** The screen's actions by repository or scraper id (the cards and toggles send these). */
    override fun onAction(action: PluginSettingAction) {
        val repository = { id: String -> mutableUiState.value.repositories.firstOrNull { it.id == id } }
        when (action) {
            is AddRepository -> addRepository(action.url)
            is RefreshRepository -> repository(action.repoId)?.let(::refreshRepository)
            is RemoveRepository -> repository(action.repoId)?.let(::removeRepository)
            is ToggleScraper -> setScraperEnabled(action.scraperId, action.enabled)
            is ToggleAllScrapersForRepo -> viewModelScope.launch { pluginManager.setRepositoryScrapersEnabled(action.repoId, action.enabled) }
            is SetPluginsEnabled -> viewModelScope.launch { dataStore.setPluginsEnabled(action.enabled) }
            is SetGroupStreamsByRepository -> viewModelScope.launch { dataStore.setGroupStreamsByRepository(action.enabled) }
            is TestScraper -> testScraper(action.scraperId)
            PluginAction.DISMISS_QR_CODE -> hideQrCode()
            else -> Unit
        }
    }

    /** Runs one scraper for a known title; its results open the details sheet, a failure shows what the run did. */
    fun testScraper(scraperId: String) {
        if (mutableUiState.value.isLoading) return
        viewModelScope.launch {
            mutableUiState.update { it.copy(isLoading = true, errorMessage = null, successMessage = null) }
            val result = runCatching { pluginManager.testScraper(scraperId) }
            mutableUiState.update { state ->
                val (results, diagnostics) = result.getOrElse { e -> return@update state.copy(isLoading = false, errorMessage = e.message ?: "The scraper could not run") }
                state.copy(
                    isLoading = false,
                    pluginDetails = PluginDetails(scraperId, results),
                    errorMessage = if (results.isEmpty()) diagnostics.steps.lastOrNull() ?: "No results" else null,
                )
            }
        }
    }

    fun clearMessages() = mutableUiState.update { it.copy(errorMessage = null, successMessage = null) }

    fun clearErrorMessage() = mutableUiState.update { it.copy(errorMessage = null) }

    fun clearSuccessMessage() = mutableUiState.update { it.copy(successMessage = null) }

    fun hideQrCode() = mutableUiState.update { it.copy(showQrCode = false) }

    /** Closes the test results sheet (its Check button). */
    fun confirmDetails() = mutableUiState.update { it.copy(pluginDetails = null) }

    /** Closes the test results sheet (Close or back). */
    fun dismissDetails() = mutableUiState.update { it.copy(pluginDetails = null) }

    /** Accepts the confirmation sheet's question (no change of this screen waits on one yet). */
    fun confirmAction() = mutableUiState.update { it.copy(confirmationMessage = null) }

    /** Dismisses the confirmation sheet. */
    fun cancelAction() = mutableUiState.update { it.copy(confirmationMessage = null) }

    /** Runs one repository change; while it runs the screen's input is off, and its outcome is the message shown. */
    private fun change(success: String, block: suspend () -> Unit) {
        if (mutableUiState.value.isLoading) return
        viewModelScope.launch {
            mutableUiState.update { it.copy(isLoading = true, errorMessage = null, successMessage = null) }
            val result = runCatching { block() }
            mutableUiState.update {
                it.copy(
                    isLoading = false,
                    successMessage = if (result.isSuccess) success else null,
                    errorMessage = result.exceptionOrNull()?.let { e -> e.message ?: "The repository could not be read" },
                )
            }
        }
    }
}
