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
    /** The contributor, supporter or sponsor whose details are open (null while none is). */
    val selectedContributor: app.playback2.Contributor? = null,
    val selectedSupporter: app.playback2.ProgressUpdate? = null,
    val selectedSponsor: app.playback2.ExternalLinkOption? = null,
    /** The page's lists; no source fills them yet. */
    val contributors: List<app.playback2.Contributor> = emptyList(),
    val externalLinks: List<app.playback2.ExternalLinkOption> = emptyList(),
    val progressUpdates: List<app.playback2.ProgressUpdate> = emptyList(),
    val contributorsLoaded: Boolean = false,
    val isContributorsLoading: Boolean = false,
    val sponsorsLoaded: Boolean = false,
    val isSponsorsLoading: Boolean = false,
    val supportersLoaded: Boolean = false,
    val isSupportersLoading: Boolean = false,
) {
    /** The lists by the order LazyColumnContent draws them (its row kinds 2, 0, 1 are SectionItemContent's). */
    val primaryItems: List<app.playback2.ProgressUpdate> get() = progressUpdates
    val secondaryItems: List<app.playback2.Contributor> get() = contributors
    val tertiaryItems: List<app.playback2.ExternalLinkOption> get() = externalLinks

    /** The open details of each list, which a pending focus key waits behind (PendingKeyResolver modes 0, 1, other). */
    val primaryOverlay: Any? get() = selectedSupporter
    val secondaryOverlay: Any? get() = selectedContributor
    val tertiaryOverlay: Any? get() = selectedSponsor
}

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

    /** Loads each list (no source fills them yet, so a load marks the list loaded; pick). */
    fun loadContributors(forceRefresh: Boolean) = mutableUiState.update { it.copy(contributorsLoaded = true, isContributorsLoading = false) }
    fun loadSponsors(forceRefresh: Boolean) = mutableUiState.update { it.copy(sponsorsLoaded = true, isSponsorsLoading = false) }
    fun loadSupporters(forceRefresh: Boolean) = mutableUiState.update { it.copy(supportersLoaded = true, isSupportersLoading = false) }

    /** Loads the membership overview again (the repository reruns its load on a new tick). */
    fun refreshMembership() {
        membershipOverviewRepository.refreshTick.update { it + 1 }
    }
}
