package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.library.StartupSyncCoordinator
import app.sidebar.ServiceComponent
import app.ui.CommentsVisibilityAction
import app.ui.ConnectionSheet
import app.ui.IxrivoSettingsUiState
import app.ui.IxrivoViewModel
import app.ui.PrivaViaLibraryListsUiState
import app.ui.PrivaViaSettingsSection
import app.ui.PrivaViaViewModel
import app.ui.SettingsOption
import app.ui.SettingsSingleSelectDialog
import app.ui.TrackingBrand
import app.ui.TrackingSettingsContent
import app.ui.librarySourceName
import app.ui.TraktConnectionSheet
import app.ui.TraktViewModel
import app.ui.TrackingPanel
import app.ui.rememberImagePainter
import app.ui.components.TextInputDialog
import androidx.compose.ui.res.stringResource
import com.sysalin.livetv.R
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.LibrarySourceMode
import app.ui.providerStatus
import app.ui.status
import ixrivo.IxrivoConnectionStatus
import kotlinx.coroutines.launch

/**
 * The integrations route: the first-commit tracking settings list ([TrackingSettingsContent]: the
 * accounts rows, the sources with Sync now, and the Trakt, Ixrivo and PrivaVia feature cards of the
 * services in use), the sign-in sheets the account rows open (the first-commit [TraktConnectionSheet]
 * and Ixrivo [ConnectionSheet], PrivaVia's key entry and device code) and the PrivaVia settings.
 * The library source row picks where the library comes from (the graph's [StartupSyncCoordinator]);
 * the Trakt comments switch stores the choice ([CommentsVisibilityAction]).
 */
@Composable
fun IntegrationSettingsScreen(
    viewModel: TraktViewModel = hiltViewModel(),
    privaVia: PrivaViaViewModel = hiltViewModel(),
    ixrivo: IxrivoViewModel = hiltViewModel(),
    onBack: () -> Unit = {},
) {
    val traktState = viewModel.uiState.collectAsState().value
    val ixrivoState = ixrivo.uiState.collectAsState().value
    val privaViaState = privaVia.state.collectAsState().value
    var openSheet by remember { mutableStateOf<TrackingBrand?>(null) }
    var pickSource by remember { mutableStateOf(false) }
    val context = LocalContext.current
    val coordinator = remember { ((context.applicationContext as SysalinApplication).b() as ServiceComponent).provider84.get() as StartupSyncCoordinator }
    val focus = remember { List(7) { FocusRequester() } }
    val ixrivoConnected = ixrivoState.status == IxrivoConnectionStatus.CONNECTED
    val content = TrackingSettingsContent(
        isTraktConnected = traktState.isConnected,
        ixrivoAuth = ixrivoState,
        privaviaState = privaViaState,
        traktAccount = providerStatus(traktState.isConnected, traktState.username),
        traktAccountFocusRequester = focus[0],
        onTraktAccountClick = { openSheet = TrackingBrand.TRAKT },
        ixrivoAccount = providerStatus(ixrivoConnected, ixrivoState.username),
        ixrivoAccountFocusRequester = focus[1],
        onIxrivoAccountClick = { openSheet = TrackingBrand.IXRIVO },
        privaviaAccount = providerStatus(privaViaState.isAuthenticated, privaViaState.username.takeIf { it.isNotBlank() }),
        privaviaAccountFocusRequester = focus[2],
        onPrivaviaAccountClick = { openSheet = TrackingBrand.PRIVAVIA },
        ixrivoSettings = IxrivoSettingsUiState(traktState.settings.animeIdSource),
        ixrivoSourceFocusRequester = focus[3],
        onIxrivoSourceClick = {},
        syncFocusRequester = focus[4],
        onSyncClick = {
            if (traktState.isConnected) viewModel.syncWithTrakt(true)
            if (ixrivoConnected) ixrivo.startSync(true)
        },
        traktSettings = traktState,
        traktSourceFocusRequester = focus[5],
        onTraktSourceClick = { pickSource = true },
        traktFeatureEnabled = traktState.autoSync,
        traktFeaturesFocusRequester = focus[6],
        onTraktFeatureClick = {},
        onTraktFeatureChange = { viewModel.viewModelScope.launch(block = CommentsVisibilityAction(viewModel, !it.commentsVisible, null, 1)) },
        onIxrivoFeatureClick = {},
        // The account's PrivaVia lists are not fetched in this build (no list source yet), so the
        // row shows no summary.
        privaviaSettings = PrivaViaLibraryListsUiState(emptyList(), null, false, null),
        onPrivaviaFeatureClick = {},
    )
    Column {
        LazyColumn { content(this) }
        // The sheet's slots stay in their own group, so the sections below keep theirs.
        key("tracking_sheet") {
            when (openSheet) {
                TrackingBrand.TRAKT -> TraktConnectionSheet(
                    state = traktState,
                    onStartConnection = { viewModel.connect() },
                    onRetryPolling = { viewModel.connect() },
                    onDisconnect = { viewModel.disconnect() },
                    onDismiss = { openSheet = null },
                )
                TrackingBrand.IXRIVO -> ConnectionSheet(
                    state = ixrivoState,
                    onStartConnection = { ixrivo.startAuthorization() },
                    // A refused or expired PIN is not polled again: a retry asks for a new one.
                    onRetryPolling = { ixrivo.startAuthorization() },
                    onSync = { ixrivo.startSync(true) },
                    onDisconnect = { ixrivo.authRepository.signOut() },
                    onDismiss = { openSheet = null },
                )
                // The PrivaVia sign-in: the account's API key, checked with PrivaVia (PrivaViaViewModel.submitValue; a
                // refused key saves nothing and leaves the entry open), or a device code ([TrackingPanel], as Trakt's; once
                // approved, the account's user is read and the sheet closes).
                TrackingBrand.PRIVAVIA -> {
                    val name = stringResource(R.string.privavia_name)
                    val session = privaVia.authStore.state.collectAsState().value.session
                    TextInputDialog(name, "", onDismiss = { openSheet = null }) { key -> privaVia.submitValue(key) { openSheet = null } }
                    TrackingPanel(
                        name, rememberImagePainter(R.raw.privavia_logo, 150), name, stringResource(R.string.cd_qr_code),
                        stringResource(R.string.auth_qr_scan_instruction), session?.userCode,
                        session?.verificationUri?.let { stringResource(R.string.auth_qr_manual_instruction, it) }, session?.verificationUriComplete,
                        session?.expiresAtEpochMs, false, session != null, true, null, null, "",
                        { privaVia.connect { openSheet = null } }, { privaVia.connect { openSheet = null } }, { openSheet = null },
                    )
                }
                else -> Unit
            }
        }
        key("library_source") {
            if (pickSource) {
                val options = LibrarySourceMode.entries.map { SettingsOption(it, stringResource(librarySourceName(it))) }
                SettingsSingleSelectDialog(stringResource(R.string.tracking_sources_library), options, traktState.settings.librarySourceMode,
                    { mode -> pickSource = false; viewModel.viewModelScope.launch { coordinator.syncLibraryMode(mode) } }, { pickSource = false })
            }
        }
        PrivaViaSettingsSection(privaVia)
        Button(onClick = onBack) { Text("Back") }
    }
}
