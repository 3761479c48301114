package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** The playback settings route. Its view model is not in the build yet, so it shows its title and back. */
@Composable
fun PlaybackSettingsScreen(onBack: () -> Unit = {}) {
    Column {
        Text("Playback settings")
        Button(onClick = onBack) { Text("Back") }
    }
}
