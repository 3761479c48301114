package app.ui

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R

/**
 * The services and libraries the app credits, in the order the licences page lists them: the
 * data services first, then the player libraries, then the blur library.
 */
fun licenseAttributions(context: Context): List<LicenseAttributionItem> {
    fun item(title: Int, body: Int, url: String, logo: LicenseLogo?) =
        LicenseAttributionItem(context.getString(title), context.getString(body), url, logo)
    return listOf(
        item(R.string.licenses_attributions_tmdb_title, R.string.licenses_attributions_tmdb_body, "https://www.themoviedb.org", Drawable2(R.drawable.rating_tmdb)),
        item(R.string.licenses_attributions_trakt_title, R.string.licenses_attributions_trakt_body, "https://trakt.tv", Raw(R.raw.trakt_tv_favicon)),
        item(R.string.licenses_attributions_ixrivo_title, R.string.licenses_attributions_ixrivo_body, "https://ixrivo.com", Raw(R.raw.ixrivo_tv_glyph)),
        item(R.string.licenses_attributions_pellefen_title, R.string.licenses_attributions_pellefen_body, "https://www.pellefen.me", Url("https://www.pellefen.me/icon_normal.svg")),
        item(R.string.licenses_attributions_torbox_title, R.string.licenses_attributions_torbox_body, "https://torbox.app", Url("https://torbox.app/assets/logo-bb7a9579.svg")),
        item(R.string.licenses_attributions_privavia_title, R.string.licenses_attributions_privavia_body, "https://privavia.com", Raw(R.raw.privavia_logo)),
        item(R.string.licenses_attributions_introdb_title, R.string.licenses_attributions_introdb_body, "https://introdb.app/", Drawable2(R.drawable.introdb_favicon)),
        item(R.string.licenses_attributions_imdb_title, R.string.licenses_attributions_imdb_body, "https://developer.imdb.com/non-commercial-datasets/", null),
        item(R.string.licenses_attributions_exoplayer_title, R.string.licenses_attributions_exoplayer_body, "https://www.apache.org/licenses/LICENSE-2.0", null),
        item(R.string.licenses_attributions_libmpv_title, R.string.licenses_attributions_libmpv_body, "https://github.com/jarnedemeulemeester/libmpv-android", null),
        item(R.string.licenses_attributions_haze_title, R.string.licenses_attributions_haze_body, "https://github.com/chrisbanes/haze/blob/1.7.2/LICENSE", null),
    )
}

/** The licences and attributions route: each credited service or library with its notice and address. */
@Composable
fun LicensesRouteScreen(onBack: () -> Unit = {}) {
    val context = LocalContext.current
    Column {
        Text("Licences and attributions")
        for (attribution in licenseAttributions(context)) {
            Text(attribution.title)
            Text(attribution.body)
            Text(attribution.url)
        }
        Button(onClick = onBack) { Text(stringResource(R.string.supporters_contributors_back_button)) }
    }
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
