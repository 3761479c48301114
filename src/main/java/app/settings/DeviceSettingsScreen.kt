package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ui.PlaybackSettingsViewModel

/** The cache sizes the cache-limit setting steps through, in KB. */
private val CACHE_LIMITS_KB = listOf(500, 1000, 2000, 4000)

/**
 * The device settings (the live TV settings route): the player's buffer and cache on this device.
 * Each click changes the stored setting.
 */
@Composable
fun DeviceSettingsScreen(onBack: () -> Unit = {}, viewModel: PlaybackSettingsViewModel = hiltViewModel()) {
    val settings = viewModel.settings.collectAsState().value
    Column {
        Text("Device settings")
        SettingButton("Custom buffer", settings.customBufferEnabled) { viewModel.setCustomBufferEnabled(!settings.customBufferEnabled) }
        SettingButton("Cache limit (KB)", settings.cacheLimitKb) {
            viewModel.setCacheLimitKb(CACHE_LIMITS_KB.firstOrNull { it > settings.cacheLimitKb } ?: CACHE_LIMITS_KB.first())
        }
        Button(onClick = onBack) { Text("Back") }
    }
}
