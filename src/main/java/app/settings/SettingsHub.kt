package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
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

/** The settings route: one button per settings screen, and back. */
@Composable
fun SettingsHub(onNavigate: (route: String) -> Unit = {}, onBack: () -> Unit = {}) {
    Column {
        Text("Settings")
        for ((route, label) in SETTINGS_ENTRIES) {
            Button(onClick = { onNavigate(route) }) { Text(label) }
        }
        Button(onClick = onBack) { Text("Back") }
    }
}
