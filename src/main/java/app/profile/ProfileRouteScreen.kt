package app.profile

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem
import com.sysalin.tv.domain.model.UserProfile

/** What the PIN pad is open for: unlocking or deleting a PIN profile, or setting/removing the active profile's PIN. */
enum class PinPadPurpose { Unlock, Delete, SetPin, RemovePin }

/**
 * The profiles route: the profiles and which one is active; choosing one makes it active (a profile
 * with a PIN opens the first-commit PinOverlay, and the server checks the PIN), and
 * [onProfileSelected] follows. The profiles show as the first-commit tiles (ProfileItem) with its
 * action buttons (ProfileActionButton). Profiles can be added with the first-commit tile (AddNewProfileItem)
 * and create screen (CreateProfileContent: a name, and a setup to copy; the view model refuses a
 * seventh) and deleted (profile 1 stays; a PIN profile asks for its PIN
 * first), the active profile edited in the first-commit ProfileEditScreen (in its compiled form; its name saved through
 * the view model), and its PIN set (entered twice; a change takes the current PIN first) or
 * removed. With the setup service, the copy dialog copies another profile's setup to the active one.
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
    // While a PIN is changed: the current PIN, entered before the new one.
    var currentPin by remember { mutableStateOf<String?>(null) }
    val updating = viewModel.isPinUpdating.collectAsState().value
    var copyTarget by remember { mutableStateOf<UserProfile?>(null) }
    var editing by remember { mutableStateOf<UserProfile?>(null) }
    var creating by remember { mutableStateOf(false) }
    val saving = viewModel.isSavingProfile.collectAsState().value
    val addFocus = remember { FocusRequester() }
    val profileFocus = remember(profiles.size) { List(profiles.size) { FocusRequester() } }
    val copying = viewModel.isCopyingSetup.collectAsState().value
    // An unlock is finished when the profile it was opened for has become the active one.
    val unlocking = pinPad?.takeIf { it.second == PinPadPurpose.Unlock }?.first
    LaunchedEffect(unlocking, activeId) {
        if (unlocking != null && unlocking.id == activeId) {
            pinPad = null
            onProfileSelected()
        }
    }
    Column {
        Text("Profiles")
        pinError?.let { Text(it) }
        val pad = pinPad
        val target = copyTarget
        val edited = editing
        if (creating) {
            // The first-commit create screen: a name, and where its setup comes from (another
            // profile's setup is copied once it exists; from the primary profile with its accounts).
            CreateProfileContent(
                profiles = profiles,
                avatarCatalog = emptyList(),
                isSaving = saving,
                onCancel = { creating = false },
                onCreate = { name, color, sourceProfileId, _, _ ->
                    viewModel.createProfile(name, color) { created ->
                        if (sourceProfileId != null) {
                            viewModel.copyProfileSetup(sourceProfileId, created.id, sourceProfileId == UserProfile.PRIMARY_PROFILE_ID)
                        }
                    }
                    creating = false
                },
            )
        } else if (edited != null) {
            // The first-commit profile editor (name, avatar, background); the avatar and background
            // catalogs are not served, so it offers none and keeps the profile's own.
            ProfileEditScreen(
                edited, emptyList<AvatarCatalogItem>(), emptyList<String>(), true, saving, { _: String? -> null },
                { editing = null },
                { updated: UserProfile ->
                    viewModel.saveProfile(updated)
                    editing = null
                },
                currentComposer as g1.n_2, 0,
            )
        } else if (target != null) {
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
            val mode = when (purpose) {
                PinPadPurpose.Unlock -> PinDialogMode.Unlock(profile)
                PinPadPurpose.Delete -> PinDialogMode.DeleteVerify(profile)
                PinPadPurpose.RemovePin -> PinDialogMode.RemoveVerify(profile)
                // Changing a PIN takes the current one first (the server checks it with the new one).
                PinPadPurpose.SetPin -> if (profile.pinEnabled && currentPin == null) PinDialogMode.ChangeVerify(profile) else PinDialogMode.Create(profile)
            }
            // The first-commit PIN overlay: a new PIN is entered twice; the other modes submit each full PIN.
            PinOverlay(
                mode = mode,
                // Only PIN writes make it busy: the overlay submits a full PIN again when busy
                // turns false, and an unlock is finished only once the switch that follows it is.
                busy = updating,
                errorMessage = pinError,
                onErrorCleared = { viewModel.pinError.value = null },
                onDismiss = { pinPad = null; currentPin = null },
                onSubmit = { pin ->
                    viewModel.pinError.value = null
                    when (mode) {
                        is PinDialogMode.Unlock -> viewModel.submitProfilePin(profile, pin)
                        is PinDialogMode.DeleteVerify -> { viewModel.deleteProfile(profile.id, pin); pinPad = null }
                        is PinDialogMode.RemoveVerify -> viewModel.removeProfilePin(profile.id, pin) { ok -> if (ok) pinPad = null }
                        is PinDialogMode.ChangeVerify -> currentPin = pin
                        is PinDialogMode.Create -> viewModel.setProfilePin(profile.id, pin, currentPin) { ok ->
                            if (ok) pinPad = null
                            currentPin = null
                        }
                    }
                },
            )
            Button(onClick = { pinPad = null; currentPin = null }) { Text("Cancel") }
        } else {
            val deleteAction: (UserProfile) -> Unit = { profile ->
                if (profile.id != UserProfile.PRIMARY_PROFILE_ID) {
                    if (profile.pinEnabled) pinPad = profile to PinPadPurpose.Delete else viewModel.deleteProfile(profile.id)
                }
            }
            // The active profile's uploaded background (the background catalog is not served), or
            // the first-commit gradient in its avatar colour.
            val active = profiles.firstOrNull { it.id == activeId }
            val avatarColor = runCatching { Color(android.graphics.Color.parseColor(active?.avatarColorHex ?: UserProfile.DEFAULT_AVATAR_COLOR)) }
                .getOrDefault(Color(0xFF1E88E5L))
            val base = Color(0xFF121212L)
            AnimatedContent(
                targetState = active?.profileBackgroundUrl?.takeIf { it.isNotBlank() }?.let(::CustomUrlSource) as CardBackground?,
                label = "profileBackground",
                content = profileAnimatedContent(
                    lerp(Color(0xFF1E1E1EL), avatarColor, 0.3f),
                    lerp(base, avatarColor, 0.14f),
                    base,
                    avatarColor.copy(alpha = 0.26f),
                    avatarColor.copy(alpha = 0.08f),
                ),
            )
            // The first-commit profile row: its tiles and the "add new profile" tile (the view
            // model refuses a seventh profile); a tile's long press (the first commit's options)
            // has the buttons below here.
            BoxWithConstraints {
                ProfileGridContent(
                    columns = profiles.size + 1,
                    profiles = profiles,
                    showAddProfile = true,
                    itemStates = profileFocus + addFocus,
                    onSelect = {},
                    onAddProfile = { creating = true },
                    avatarUrlsById = emptyMap(),
                    themesById = emptyMap(),
                    onEdit = { profile ->
                        if (profile.pinEnabled && profile.id != activeId) {
                            pinPad = profile to PinPadPurpose.Unlock
                        } else if (viewModel.selectProfile(profile.id) || profile.id == activeId) {
                            onProfileSelected()
                        }
                    },
                    onDelete = {},
                )
            }
            for (profile in profiles) {
                Text((if (profile.id == activeId) profile.name + " ✓" else profile.name) + if (profile.pinEnabled) " (PIN)" else "")
                if (profile.id != UserProfile.PRIMARY_PROFILE_ID) {
                    ProfileActionButton(label = "Delete ${profile.name}", isPrimary = false, onClick = { deleteAction(profile) })
                }
            }
            ProfileBackdrop()
            profiles.firstOrNull { it.id == activeId }?.let { active ->
                ProfileActionButton(label = stringResource(R.string.profile_edit_header), isPrimary = false, onClick = { editing = active })
                ProfileActionButton(label = if (active.pinEnabled) "Change PIN" else "Set PIN", isPrimary = true, onClick = { pinPad = active to PinPadPurpose.SetPin })
                if (active.pinEnabled) ProfileActionButton(label = "Remove PIN", isPrimary = false, onClick = { pinPad = active to PinPadPurpose.RemovePin })
                if (viewModel.setupCopy != null && profiles.size > 1) ProfileActionButton(label = "Copy setup", isPrimary = false, onClick = { copyTarget = active })
            }
        }
        Button(onClick = onBack) { Text("Back") }
    }
}
