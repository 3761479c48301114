package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R

/** The licences and attributions route: each credited service or library with its notice and address. */
@Composable
fun LicensesRouteScreen(onBack: () -> Unit = {}) {
    Column {
        Text("Licences and attributions")
        // The first commit's attribution blocks: the data services (24), the player libraries (25), the blur library (26).
        for (kind in 24..26) invokeComposable(SettingsContentLambdas(kind), currentComposer, 0, null)
        Button(onClick = onBack) { Text(stringResource(R.string.supporters_contributors_back_button)) }
    }
}

/** One credited service or library: its title, notice and address. */
@Composable
fun LicenseAttributionRow(attribution: LicenseAttributionItem, modifier: Modifier = Modifier) {
    Column(modifier) {
        Text(attribution.title)
        Text(attribution.body)
        Text(attribution.url)
    }
}

/** [LicenseAttributionRow] in compiled form (ContinueWatchingSection.LicenseAttributionRow); defaults bit 1: no modifier. */
fun LicenseAttributionRow(attribution: LicenseAttributionItem, modifier: Modifier?, composer: g1.n_2, changed: Int, defaults: Int) {
    invokeComposable({ LicenseAttributionRow(attribution, if (defaults and 2 != 0 || modifier == null) Modifier else modifier) }, composer, changed)
}

/**
 * The supporters and contributors route: the tabs, and on the supporters tab the account's own
 * membership as the backend reports it (none while signed out or without a membership), with a
 * refresh.
 */
@Composable
fun SupportersRouteScreen(viewModel: SupportersViewModel = hiltViewModel(), onBack: () -> Unit = {}) {
    val state = viewModel.uiState.collectAsState().value
    Column {
        Text("Supporters and contributors")
        for (tab in SupportersTab.entries) {
            Button(onClick = { viewModel.selectTab(tab) }) { Text(if (tab == state.selectedTab) tab.name + " ✓" else tab.name) }
        }
        if (state.selectedTab == SupportersTab.Supporters) {
            PreferenceDialogs.MembershipOverviewContent(
                state.membershipOverview, remember { FocusRequester() }, true, false, { viewModel.refreshMembership() }, {},
                Modifier, currentComposer as g1.n_2, 0,
            )
        }
        Button(onClick = onBack) { Text(stringResource(R.string.supporters_contributors_back_button)) }
    }
}
