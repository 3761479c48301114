package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.playback2.MembershipOverviewRepository
import com.sysalin.tv.domain.model.MembershipOverviewState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The supporters page's state: the selected tab and the signed-in account's membership. */
data class SupportersUiState(
    val selectedTab: SupportersTab = SupportersTab.Supporters,
    val membershipOverview: MembershipOverviewState = MembershipOverviewState(),
)

/**
 * The supporters and contributors page. The membership part follows the account's membership
 * overview as the backend reports it; a refresh asks the repository to load it again.
 */
class SupportersViewModel(val membershipOverviewRepository: MembershipOverviewRepository) : ViewModel() {
    val mutableUiState = MutableStateFlow(SupportersUiState())
    val uiState: StateFlow<SupportersUiState> = mutableUiState.asStateFlow()

    init {
        viewModelScope.launch {
            membershipOverviewRepository.state.collect { overview ->
                mutableUiState.update { it.copy(membershipOverview = overview) }
            }
        }
    }

    fun selectTab(tab: SupportersTab) {
        mutableUiState.update { it.copy(selectedTab = tab) }
    }

    /** Loads the membership overview again (the repository reruns its load on a new tick). */
    fun refreshMembership() {
        membershipOverviewRepository.refreshTick.update { it + 1 }
    }
}
