package app.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.UserProfile

/** What the PIN pad is open for: unlocking or deleting a PIN profile, or setting/removing the active profile's PIN. */
enum class PinPadPurpose { Unlock, Delete, SetPin, RemovePin }

/**
 * The profiles route: the profiles and which one is active; choosing one makes it active (a profile
 * with a PIN opens the PIN pad, and the server checks the PIN), and [onProfileSelected] follows.
 * Profiles can be added (the view model refuses a seventh) and deleted (profile 1 stays; a PIN
 * profile asks for its PIN first), and the active profile's PIN set or removed. With the setup
 * service, the copy dialog copies another profile's setup to the active one.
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
    var pinPad by remember { mutableStateOf<Pair<UserProfile, PinPadPurpose>?>(null) }
    var entered by remember { mutableStateOf("") }
    var copyTarget by remember { mutableStateOf<UserProfile?>(null) }
    val copying = viewModel.isCopyingSetup.collectAsState().value
    // An unlock is finished when the profile it was opened for has become the active one.
    val unlocking = pinPad?.takeIf { it.second == PinPadPurpose.Unlock }?.first
    LaunchedEffect(unlocking, activeId) {
        if (unlocking != null && unlocking.id == activeId) {
            pinPad = null
            entered = ""
            onProfileSelected()
        }
    }
    Column {
        Text("Profiles")
        pinError?.let { Text(it) }
        val pad = pinPad
        val target = copyTarget
        if (target != null) {
            ProfileCopySettingsDialog(
                profiles = profiles,
                targetProfile = target,
                enabled = !copying,
                sourceName = null,
                onDismiss = { copyTarget = null },
                onCopy = { sourceId, fromPrimary ->
                    viewModel.copyProfileSetup(sourceId, target.id, copyProviderCredentials = fromPrimary) { copyTarget = null }
                },
            )
        } else if (pad != null) {
            val (profile, purpose) = pad
            Text(
                when (purpose) {
                    PinPadPurpose.Unlock -> "Enter the PIN of ${profile.name}"
                    PinPadPurpose.Delete -> "Enter the PIN to delete ${profile.name}"
                    PinPadPurpose.SetPin -> if (profile.pinEnabled) "New PIN for ${profile.name} (current PIN first)" else "New PIN for ${profile.name}"
                    PinPadPurpose.RemovePin -> "Enter the PIN to remove it from ${profile.name}"
                },
            )
            // The first-commit PIN boxes; changing a PIN shows the new PIN's four once the current one is in.
            PinEntry(
                value = if (entered.length > PIN_LENGTH) entered.drop(PIN_LENGTH) else entered,
                hasError = pinError != null,
                compact = false,
                enabled = true,
                contentAlpha = 1f,
                fieldFocused = false,
            )
            Row {
                for (digit in listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "0")) {
                    Button(onClick = {
                        entered += digit
                        val done = entered
                        // Changing a PIN takes the current one, then the new one: eight digits.
                        val needed = if (purpose == PinPadPurpose.SetPin && profile.pinEnabled) 2 * PIN_LENGTH else PIN_LENGTH
                        if (done.length >= needed) {
                            entered = ""
                            viewModel.pinError.value = null
                            when (purpose) {
                                PinPadPurpose.Unlock -> viewModel.submitProfilePin(profile, done)
                                PinPadPurpose.Delete -> { viewModel.deleteProfile(profile.id, done); pinPad = null }
                                PinPadPurpose.SetPin -> {
                                    val current = if (profile.pinEnabled) done.take(PIN_LENGTH) else null
                                    viewModel.setProfilePin(profile.id, done.takeLast(PIN_LENGTH), current) { ok -> if (ok) pinPad = null }
                                }
                                PinPadPurpose.RemovePin -> viewModel.removeProfilePin(profile.id, done) { ok -> if (ok) pinPad = null }
                            }
                        }
                    }) { Text(digit) }
                }
            }
            Button(onClick = { pinPad = null; entered = "" }) { Text("Cancel") }
        } else {
            for (profile in profiles) {
                Button(onClick = {
                    if (profile.pinEnabled && profile.id != activeId) {
                        pinPad = profile to PinPadPurpose.Unlock
                    } else if (viewModel.selectProfile(profile.id) || profile.id == activeId) {
                        onProfileSelected()
                    }
                }) {
                    Text((if (profile.id == activeId) profile.name + " ✓" else profile.name) + if (profile.pinEnabled) " (PIN)" else "")
                }
                if (profile.id != UserProfile.PRIMARY_PROFILE_ID) {
                    Button(onClick = {
                        if (profile.pinEnabled) pinPad = profile to PinPadPurpose.Delete else viewModel.deleteProfile(profile.id)
                    }) { Text("Delete ${profile.name}") }
                }
            }
            Button(onClick = { viewModel.createProfile("Profile ${profiles.size + 1}") }) { Text("Add profile") }
            profiles.firstOrNull { it.id == activeId }?.let { active ->
                Button(onClick = { pinPad = active to PinPadPurpose.SetPin }) { Text(if (active.pinEnabled) "Change PIN" else "Set PIN") }
                if (active.pinEnabled) Button(onClick = { pinPad = active to PinPadPurpose.RemovePin }) { Text("Remove PIN") }
                if (viewModel.setupCopy != null && profiles.size > 1) Button(onClick = { copyTarget = active }) { Text("Copy setup") }
            }
        }
        Button(onClick = onBack) { Text("Back") }
    }
}

/** Profile PINs are four digits. */
private const val PIN_LENGTH = 4
