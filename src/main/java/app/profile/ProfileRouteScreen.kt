package app.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/**
 * The profiles route: the profiles and which one is active; choosing one makes it active (a profile
 * with a PIN asks the view model to check the PIN first), and [onProfileSelected] follows.
 */
@Composable
fun ProfileScreen(
    viewModel: AvatarSource = hiltViewModel(),
    onProfileSelected: () -> Unit = {},
    onBack: () -> Unit = {},
) {
    val profiles = viewModel.profiles.collectAsState().value
    val activeId = viewModel.activeProfileId.collectAsState().value
    val pinError = viewModel.pinError.collectAsState().value
    Column {
        Text("Profiles")
        pinError?.let { Text(it) }
        for (profile in profiles) {
            Button(onClick = { if (viewModel.selectProfile(profile.id)) onProfileSelected() }) {
                Text(if (profile.id == activeId) profile.name + " ✓" else profile.name)
            }
        }
        Button(onClick = onBack) { Text("Back") }
    }
}
