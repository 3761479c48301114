package app.addons

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.addons.ui.AddonRepository
import app.addons.ui.DisposableCleanup
import app.addons.ui.QrCodeDialog
import app.addons.ui.addonEmptyItem
import app.addons.ui.addonInfoCardItem
import app.addons.ui.confirmConfirmSurfaceContent
import app.addons.ui.confirmRejectSurfaceContent
import app.addons.ui.deleteNoButtonContent
import app.addons.ui.deleteYesButtonContent
import app.addons.ui.loadingItem
import app.addons.ui.moveUpButtonContent
import com.sysalin.livetv.R

/** The tabs of the addons screen. */
enum class AddonsTab { Management, CatalogOrder }

/**
 * The addon manager route: the installed addons (remove), installing one by its manifest URL, and a
 * pending change from the web configuration to confirm or reject. The phone mode starts the local web
 * configuration server and shows its address and QR code. The cards, notices and buttons are the
 * first commit's (AddonScreenContent): removal asks Remove/Keep, the pending change Install/Cancel, an addon moves up.
 */
@Composable
fun AddonsScreen(
    viewModel: AddonRepository = hiltViewModel(),
    tab: AddonsTab = AddonsTab.Management,
    onOpenCatalogOrder: () -> Unit = {},
    onBack: () -> Unit = {},
) {
    val state = viewModel.uiState.collectAsState().value
    // The addon whose removal waits for Remove/Keep (the first-commit delete buttons).
    var pendingRemoval by remember { mutableStateOf<String?>(null) }
    // Leaving the screen stops the phone mode's web config server (the first-commit cleanup).
    DisposableEffect(viewModel) { DisposableCleanup(viewModel, 0) }
    Column {
        Text(if (tab == AddonsTab.Management) "Addons" else "Catalog order")
        state.error?.let { Text(it) }
        state.transientMessage?.let { Text(it) }
        Text("Install URL: " + state.installUrl)
        Button(onClick = { viewModel.submit() }) { Text(if (state.isInstalling) "Installing…" else "Install") }
        if (state.pendingChange != null) {
            Surface(onClick = { viewModel.confirmPendingChange() }, content = confirmConfirmSurfaceContent)
            Surface(onClick = { viewModel.rejectPendingChange() }, content = confirmRejectSurfaceContent)
        }
        if (state.isQrModeActive) {
            // The first-commit phone-mode dialog, called as its first-commit caller (ComposeContentLambda) calls it.
            QrCodeDialog(
                state.qrCodeBitmap, state.serverUrl, stringResource(R.string.addon_qr_addons_only_scan_instruction),
                { viewModel.stopQrMode() }, state.pendingChange != null, 0f, currentComposer as g1.n_2, 0, 32,
            )
        } else {
            Button(onClick = { viewModel.startQrMode() }) { Text(stringResource(R.string.addon_manage_from_phone_title)) }
        }
        Button(onClick = onOpenCatalogOrder) { Text("Catalog order") }
        Button(onClick = onBack) { Text("Back") }
        // The first-commit list items: the info card, then loading, the empty notice or the addons.
        LazyColumn {
            item(content = addonInfoCardItem)
            if (state.isLoading) item(content = loadingItem)
            else if (state.installedAddons.isEmpty()) item(content = addonEmptyItem)
            items(state.installedAddons) { addon ->
                Column {
                    Text(addon.displayName)
                    // Moves the addon one place up in the order (the first one has nowhere to go).
                    if (addon != state.installedAddons.first()) {
                        Button(onClick = { viewModel.beginInstall(-1, addon.baseUrl) }, content = moveUpButtonContent)
                    }
                    if (pendingRemoval == addon.id) {
                        Button(onClick = { pendingRemoval = null; viewModel.removeAddon(addon.id) }, content = deleteYesButtonContent)
                        Button(onClick = { pendingRemoval = null }, content = deleteNoButtonContent)
                    } else {
                        Button(onClick = { pendingRemoval = addon.id }) { Text("Remove") }
                    }
                }
            }
        }
    }
}
