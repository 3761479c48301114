/*
 * Reacts to each emitted section-visibility setting and ignores null emissions. For a non-null
 * value, it stores the setting in the view model's UI state and restarts the startup job with it.
 * It then hands the setting to an update on the auth-session notice data store.
 */
package app.home3

import androidx.lifecycle.viewModelScope
import app.addons.ui.SuspendTask
import app.player.SettingsUpdateCoroutine
import app.ui4.SharedHelpers
import com.sysalin.tv.data.local.AuthSessionNoticeStore
import com.sysalin.tv.data.local.SectionVisibility
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LocalPrefsCollector(
    val viewModel: HomeViewModel
) : FlowCollector<SectionVisibility?> {
    override suspend fun emit(visibility: SectionVisibility?) {
        visibility?.let { settings ->
            this.viewModel.uiState.update { state ->
                if (state.sectionVisibility !== settings) state.copy(sectionVisibility = settings) else state
            }
            // Cancelling before relaunching leaves at most one startup job running, always built
            // from the latest settings.
            this.viewModel.startupJob?.cancel()
            this.viewModel.startupJob = this.viewModel.viewModelScope.launch(block = SuspendTask(28, this.viewModel, settings, null))

            val authSessionNoticeStore = this.viewModel.authSessionNoticeDataStore
            SharedHelpers.executeSuspend(authSessionNoticeStore.dataStore,
                    SettingsUpdateCoroutine(7,
                            settings, authSessionNoticeStore, null))
        }
    }
}
