package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import app.ui.DebridSettingsContent
import app.ui.DebugScreen
import com.sysalin.livetv.R
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.SyncStatusViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** The settings routes the hub opens, with the label each button shows. */
val SETTINGS_ENTRIES: List<Pair<String, String>> = listOf(
    "account" to "Account",
    "manage_profiles" to "Profiles",
    "addon_manager" to "Addons",
    "catalog_order" to "Catalog order",
    "layout_settings" to "Layout",
    "theme_settings" to "Appearance",
    "playback_settings" to "Playback",
    "live_tv_settings" to "Live TV",
    "trakt" to "Trakt",
    "tmdb_settings" to "TMDB",
    "plugins" to "Plugins",
    "about" to "About",
)

/**
 * The settings route: one button per settings screen, and back. [syncStatus] (slot 19) says whether
 * the account's cloud sync applies to the active profile. The debrid services section (it has no
 * route of its own) opens in place: the first-commit DebridSettingsContent over slot 39. So does the
 * debug page (the first-commit DebugScreen over slot 32: manual sign-in, error dialog, progress
 * indicators) and the subtitle settings (the first-commit SubtitleStyleSection over slot 37).
 */
@Composable
fun SettingsHub(onNavigate: (route: String) -> Unit = {}, onBack: () -> Unit = {}, syncStatus: SyncStatusViewModel = hiltViewModel()) {
    val debridOpen = remember { mutableStateOf(false) }
    val debugOpen = remember { mutableStateOf(false) }
    val subtitlesOpen = remember { mutableStateOf(false) }
    // Keyed so the branches keep their own remembered slots.
    if (debugOpen.value) {
        key("debug") {
            Column {
                DebugScreen()
                Button(onClick = { debugOpen.value = false }) { Text("Back") }
            }
        }
    } else if (subtitlesOpen.value) {
        key("subtitles") { SubtitleSettingsScreen(onBack = { subtitlesOpen.value = false }) }
    } else if (debridOpen.value) {
        key("debrid") {
            Column {
                DebridSettingsContent(focusRequester = remember { FocusRequester() })
                Button(onClick = { debridOpen.value = false }) { Text("Back") }
            }
        }
    } else {
        key("hub") {
            Column {
                Text("Settings")
                val syncing = syncStatus.syncing.collectAsState().value
                val syncEnabled = syncStatus.syncEnabled.collectAsState().value
                Text(
                    when {
                        syncing -> "Cloud sync: syncing"
                        syncEnabled -> "Cloud sync: on for this profile"
                        else -> "Cloud sync: primary profile only"
                    }
                )
                for ((route, label) in SETTINGS_ENTRIES) {
                    Button(onClick = { onNavigate(route) }) { Text(label) }
                }
                Button(onClick = { debridOpen.value = true }) { Text(stringResource(R.string.debrid_title)) }
                Button(onClick = { subtitlesOpen.value = true }) { Text("Subtitles") }
                Button(onClick = { debugOpen.value = true }) { Text(stringResource(R.string.debug_title)) }
                Button(onClick = onBack) { Text("Back") }
            }
        }
    }
}
