package app.profile

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Card
import androidx.tv.material3.Icon
import androidx.tv.material3.IconButton
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.ProfileBackgroundSelection
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.domain.model.resolveProfileBackgroundSelection
import components.AppDialog
import kotlinx.coroutines.delay
import membership.rememberFirestoreMembership

// Profile selection screen. ProfileEditScreen, FocusedAvatarBackground and parseColor are
// declared alongside it in this package.
@Composable
fun ProfileSelectionScreen(
    onProfileSelected: () -> Unit,
    onAddProfile: () -> Unit = {},
    onManageProfile: () -> Unit = {},
    onSettings: (suspend (ProfileBackgroundImage?, UserProfile?) -> Unit)? = null,
    onSelectAvatar: ((AppTheme?) -> Unit)? = null,
    mode: ProfileScreenMode = ProfileScreenMode.Selection,
    onBack: (() -> Unit)? = null,
    viewModel: AvatarSource = hiltViewModel()
) {
    val context = LocalContext.current
    val profiles by viewModel.profiles.collectAsState()
    val activeProfileId by viewModel.activeProfileId.collectAsState()
    val avatarItems by viewModel.avatarItems.collectAsState()
    val backgroundCatalog by viewModel.backgroundCatalog.collectAsState()
    val isSavingProfile by viewModel.isSavingProfile.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val isUploadingBackground by viewModel.isUploadingBackground.collectAsState()
    val isVerifyingPin by viewModel.isVerifyingPin.collectAsState()
    val profileLockState by viewModel.profileLockState.collectAsState()
    val selectionUiState by viewModel.selectionUiState.collectAsState()
    // Catalog URLs go in first and putIfAbsent only fills ids the catalog lacks, so catalog items
    // win. A profile avatar missing from avatarItems still gets an image when the repository
    // resolves one. viewModel.avatarCatalog is read but is not a remember key, so a change to it
    // alone does not rebuild this map.
    val avatarImageById = remember(avatarItems, profiles) {
        buildMap {
            avatarItems.forEach { put(it.id, it.imageUrl) }
            profiles
                .mapNotNull { profile -> profile.avatarId }
                .forEach { avatarId ->
                    viewModel.avatarRepository.getAvatarImageUrl(avatarId, viewModel.avatarCatalog.value)
                        ?.let { putIfAbsent(avatarId, it) }
                }
        }
    }
    val backgroundCatalogById = remember(backgroundCatalog) {
        backgroundCatalog.associateBy { background -> background.id }
    }
    val firestoreMembership = rememberFirestoreMembership()
    var defaultFocusedColor by remember { mutableStateOf(Color(0xFF1E88E5)) }
    var focusedProfileId by remember { mutableStateOf<Int?>(null) }
    var showLoadingOverlay by remember { mutableStateOf(false) }
    var optionsProfile by remember { mutableStateOf<UserProfile?>(null) }
    var optionsDialogDismissible by remember { mutableStateOf(true) }
    var pendingDeleteProfile by remember { mutableStateOf<UserProfile?>(null) }
    var editingProfile by remember { mutableStateOf<UserProfile?>(null) }
    var pendingPinProfile by remember { mutableStateOf<UserProfile?>(null) }
    var pinError by remember { mutableStateOf<String?>(null) }
    var pinTransition by remember { mutableStateOf<ProfilePinTransition?>(null) }
    var pendingSelectionProfile by remember { mutableStateOf<UserProfile?>(null) }
    var statusMessage by remember { mutableStateOf<String?>(null) }
    val onProfileFocused: (UserProfile) -> Unit = remember(onSettings, onSelectAvatar) {
        { profile ->
            focusedProfileId = profile.id
            // The colour changes only when the profile has a hex value; otherwise the previously
            // focused colour stays.
            profile.avatarColorHex?.let { defaultFocusedColor = parseColor(it) }
        }
    }
    val focusedProfile = profiles.firstOrNull { it.id == focusedProfileId }
    val profileThemes by viewModel.profileThemes.collectAsState()
    val focusedThemeColor = remember(focusedProfileId, profileThemes) {
        focusedProfileId?.let { profileThemes[it] }?.let { io.sentry.config.a_2.s(it) }
    }
    val onProfileAction: (UserProfile) -> Unit =
        remember(viewModel, onAddProfile, onProfileSelected, onManageProfile, context) {
            { profile ->
                viewModel.selectProfile(profile.id)
                onProfileSelected()
            }
        }
    val isManageMode = mode == ProfileScreenMode.Management
    val screenTitle = if (isManageMode) stringResource(R.string.profile_manage_title) else stringResource(R.string.profile_selection_title)
    val screenSubtitle = if (isManageMode) stringResource(R.string.profile_manage_subtitle) else stringResource(R.string.profile_selection_subtitle)
    val actionFocusHint = if (isManageMode) stringResource(R.string.profile_manage_hint) else stringResource(R.string.profile_selection_hint)

    // The handler is only registered when onBack is given; otherwise back handling is left to
    // enclosing handlers.
    if (onBack != null) {
        BackHandler(onBack = onBack)
    }

    // Start focus on the active profile once the profile list is known.
    LaunchedEffect(profiles, activeProfileId) {
        // Focus is reset only when nothing is focused or the focused profile has left the list,
        // such as after a delete. Otherwise each refresh of the list would pull focus back to the
        // active profile. If activeProfileId matches none, the first profile is used; on an empty
        // list focus becomes null.
        if (focusedProfileId == null || profiles.none { it.id == focusedProfileId }) {
            val initialProfile = profiles.firstOrNull { it.id == activeProfileId } ?: profiles.firstOrNull()
            focusedProfileId = initialProfile?.id
            initialProfile?.avatarColorHex?.let { defaultFocusedColor = parseColor(it) }
        }
    }

    // This re-runs when the editor opens and again when a save finishes (isSavingProfile turns
    // false), provided the editor is still open.
    LaunchedEffect(editingProfile, isSavingProfile) {
        if (editingProfile != null && !isSavingProfile) {
            viewModel.refreshEditAssets()
        }
    }

    // Overlay visibility is copied into local state, so the AnimatedVisibility fades follow
    // isLoading.
    LaunchedEffect(isLoading) {
        showLoadingOverlay = isLoading
    }

    Box(modifier = Modifier.fillMaxSize()) {
        val pinTransitionColor = pinTransition?.profile?.avatarColorHex?.let { parseColor(it) }
        // During a PIN transition, the background follows the profile in that transition instead
        // of the focused card.
        val backgroundProfile = pinTransition?.profile ?: focusedProfile
        val profileBackgroundSelection = resolveProfileBackgroundSelection(
            backgroundProfile,
            firestoreMembership.entitlements
        )
        // This runs again on every selection change, including a change to null.
        LaunchedEffect(profileBackgroundSelection) {
            viewModel.preloadProfileBackground(profileBackgroundSelection)
        }
        // A catalog selection gives a background only when its id is in the loaded catalog and the
        // entry has an image file. In every other case the result is null, leaving just the colour
        // background.
        val customProfileBackground = when (profileBackgroundSelection) {
            is ProfileBackgroundSelection.Catalog -> {
                val background = backgroundCatalogById[profileBackgroundSelection.id]
                background
                    ?.takeIf { it.imageFile != null }
                    ?.let(::CatalogProfileBackground)
            }
            is ProfileBackgroundSelection.Custom -> CustomProfileBackground(profileBackgroundSelection.url)
            null -> null
        }
        // This also fires with null values, so the host is told when the background or profile
        // clears.
        LaunchedEffect(customProfileBackground, backgroundProfile) {
            onSettings?.invoke(customProfileBackground, backgroundProfile)
        }
        // The theme is looked up per focused id; a profile without an entry in profileThemes
        // passes null.
        LaunchedEffect(focusedProfileId, profileThemes) {
            onSelectAvatar?.invoke(focusedProfileId?.let { profileThemes[it] })
        }

        // The PIN transition colour takes precedence over the focused profile's colour.
        FocusedAvatarBackground(pinTransitionColor ?: defaultFocusedColor, customProfileBackground)

        AnimatedContent(
            targetState = pinTransition,
            modifier = Modifier.fillMaxSize(),
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "profilePinTransition"
        ) { _ ->
            Column(
                modifier = Modifier.fillMaxSize().padding(horizontal = 48.dp, vertical = 40.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(text = screenTitle, style = MaterialTheme.typography.headlineMedium)
                Text(text = screenSubtitle, style = MaterialTheme.typography.bodyLarge)
                LazyRow(
                    modifier = Modifier.padding(vertical = 32.dp),
                    horizontalArrangement = Arrangement.spacedBy(24.dp)
                ) {
                    // Items are keyed by id, so ids must be unique within profiles; LazyRow
                    // rejects duplicate keys.
                    items(profiles, key = { it.id }) { profile ->
                        Card(
                            onClick = { onProfileAction(profile) },
                            onLongClick = { optionsProfile = profile },
                            modifier = Modifier.onFocusChanged { if (it.isFocused) onProfileFocused(profile) }
                        ) {
                            Column(
                                modifier = Modifier.padding(16.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The model is null when the profile has no avatarId or no URL was
                                // resolved for it.
                                AsyncImage(
                                    model = profile.avatarId?.let(avatarImageById::get),
                                    contentDescription = profile.name,
                                    modifier = Modifier.size(96.dp),
                                    contentScale = ContentScale.Crop
                                )
                                Text(text = profile.name)
                            }
                        }
                    }
                }
                Text(text = actionFocusHint, style = MaterialTheme.typography.labelMedium)
            }
        }

        AnimatedVisibility(
            visible = showLoadingOverlay,
            enter = fadeIn(animationSpec = tween(200)),
            exit = fadeOut(animationSpec = tween(150))
        ) {
            Box(
                modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.6f)),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }

        editingProfile?.let { profile ->
            ProfileEditScreen(
                profile,
                avatarItems,
                backgroundCatalog,
                isSavingProfile,
                isUploadingBackground,
                viewModel::uploadProfileBackground,
                { editingProfile = null },
                { updatedProfile ->
                    viewModel.saveProfile(updatedProfile)
                    // The editor closes as soon as the save is requested; it does not wait for
                    // isSavingProfile or a result.
                    editingProfile = null
                }
            )
        }

        // Status messages hide themselves after a short while.
        LaunchedEffect(statusMessage) {
            // The effect is keyed on the message, so a new text restarts the 3000 ms timer.
            // Setting the same text again is not a state change and does not restart it.
            if (statusMessage != null) {
                delay(3000)
                statusMessage = null
            }
        }
        AnimatedVisibility(
            visible = statusMessage != null,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = fadeIn(animationSpec = tween(180)),
            exit = fadeOut(animationSpec = tween(180))
        ) {
            Text(
                text = statusMessage.orEmpty(),
                modifier = Modifier.padding(bottom = 32.dp)
            )
        }

        optionsProfile?.let { profile ->
            val focusRequester = remember(profile.id) { FocusRequester() }
            LaunchedEffect(profile.id) {
                focusRequester.requestFocus()
            }
            AppDialog(
                onDismissRequest = { optionsProfile = null },
                title = stringResource(R.string.profile_selection_options_title),
                width = 360,
                dismissible = optionsDialogDismissible,
            ) {
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    IconButton(
                        onClick = {
                            optionsProfile = null
                            editingProfile = profile
                        },
                        modifier = Modifier.focusRequester(focusRequester)
                    ) {
                        Icon(Icons.Filled.Edit, contentDescription = null)
                    }
                    // Both the pending selection and the PIN dialog target this profile. The old
                    // error is cleared so it does not appear in the new dialog.
                    IconButton(
                        onClick = {
                            optionsProfile = null
                            pinError = null
                            pendingSelectionProfile = profile
                            pendingPinProfile = profile
                        }
                    ) {
                        Icon(Icons.Filled.Lock, contentDescription = null)
                    }
                    IconButton(
                        onClick = {
                            optionsProfile = null
                            pendingDeleteProfile = profile
                        }
                    ) {
                        Icon(Icons.Filled.Delete, contentDescription = null)
                    }
                }
            }
        }

        pendingPinProfile?.let { profile ->
            ProfilePinDialog(
                profiles,
                profile,
                isVerifyingPin,
                pinError,
                {
                    // The error is cleared on dismiss as well, so reopening the dialog starts
                    // clean.
                    pinError = null
                    pendingPinProfile = null
                },
                { pin, _ ->
                    viewModel.submitProfilePin(profile, pin)
                }
            )
        }

        pendingDeleteProfile?.let { profile ->
            val focusRequester = remember(profile.id) { FocusRequester() }
            LaunchedEffect(profile.id) {
                focusRequester.requestFocus()
            }
            // Unlike the options dialog, whose flag comes from optionsDialogDismissible, this
            // confirmation is always passed as not dismissible.
            AppDialog(
                onDismissRequest = { pendingDeleteProfile = null },
                title = stringResource(R.string.profile_delete_confirm_title),
                subtitle = stringResource(R.string.profile_delete_confirm_subtitle),
                width = 420,
                dismissible = false,
            ) {
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    IconButton(
                        onClick = { pendingDeleteProfile = null },
                        modifier = Modifier.focusRequester(focusRequester)
                    ) {
                        Icon(Icons.Filled.Close, contentDescription = null)
                    }
                    // The delete is requested before the dialog is cleared; closing does not wait
                    // for the delete to finish.
                    IconButton(
                        onClick = {
                            viewModel.deleteProfile(profile.id)
                            pendingDeleteProfile = null
                        }
                    ) {
                        Icon(Icons.Filled.Delete, contentDescription = null)
                    }
                }
            }
        }
    }
}
