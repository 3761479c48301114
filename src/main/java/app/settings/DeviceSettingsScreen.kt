package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** The live tv settings route. Its view model is not in the build yet, so it shows its title and back. */
@Composable
fun DeviceSettingsScreen(onBack: () -> Unit = {}) {
    Column {
        Text("Live TV settings")
        Button(onClick = onBack) { Text("Back") }
    }
}
