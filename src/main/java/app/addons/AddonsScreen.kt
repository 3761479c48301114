package app.addons

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.addons.ui.AddonRepository
import app.addons.ui.DisposableCleanup
import com.sysalin.livetv.R

/** The tabs of the addons screen. */
enum class AddonsTab { Management, CatalogOrder }

/**
 * The addon manager route: the installed addons (remove), installing one by its manifest URL, and a
 * pending change from the web configuration to confirm or reject. The phone mode starts the local web
 * configuration server and shows its address and QR code.
 */
@Composable
fun AddonsScreen(
    viewModel: AddonRepository = hiltViewModel(),
    tab: AddonsTab = AddonsTab.Management,
    onOpenCatalogOrder: () -> Unit = {},
    onBack: () -> Unit = {},
) {
    val state = viewModel.uiState.collectAsState().value
    // Leaving the screen stops the phone mode's web config server (the first-commit cleanup).
    DisposableEffect(viewModel) { DisposableCleanup(viewModel, 0) }
    Column {
        Text(if (tab == AddonsTab.Management) "Addons" else "Catalog order")
        if (state.isLoading) Text("Loading…")
        state.error?.let { Text(it) }
        state.transientMessage?.let { Text(it) }
        Text("Install URL: " + state.installUrl)
        Button(onClick = { viewModel.submit() }) { Text(if (state.isInstalling) "Installing…" else "Install") }
        if (state.pendingChange != null) {
            Button(onClick = { viewModel.confirmPendingChange() }) { Text("Confirm change") }
            Button(onClick = { viewModel.rejectPendingChange() }) { Text("Reject change") }
        }
        if (state.isQrModeActive) {
            state.qrCodeBitmap?.let { Image(bitmap = it.asImageBitmap(), contentDescription = state.serverUrl) }
            state.serverUrl?.let { Text(it) }
            Button(onClick = { viewModel.stopQrMode() }) { Text("Stop") }
        } else {
            Button(onClick = { viewModel.startQrMode() }) { Text(stringResource(R.string.addon_manage_from_phone_title)) }
        }
        Button(onClick = onOpenCatalogOrder) { Text("Catalog order") }
        Button(onClick = onBack) { Text("Back") }
        LazyColumn {
            items(state.installedAddons) { addon ->
                Column {
                    Text(addon.displayName)
                    Button(onClick = { viewModel.removeAddon(addon.id) }) { Text("Remove") }
                }
            }
        }
    }
}
