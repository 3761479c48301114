/*
 * Provides two TV dialogs for profile settings, plus the button and label helpers they share. The
 * copy dialog lists every profile except the target, preselects and focuses the primary one, and
 * passes the chosen source to onCopy. The setup dialog lists a "no" entry and then each profile.
 * Choosing a row also sets the copy-settings flag, and both values go to onConfirm. A second
 * overload of the copy dialog takes untyped arguments and a composer, casts them, and runs the
 * typed dialog inside a restart group.
 */
@file:JvmName("ProfileCopyDialogKt")

package app.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.UserProfile
import app.design.tokens.BgColorsProvider
import app.ui4.AppDialog

@Composable
fun ProfileCopySettingsDialog(
    profiles: List<UserProfile>,
    targetProfile: UserProfile,
    enabled: Boolean,
    sourceName: String?,
    onDismiss: () -> Unit,
    onCopy: (sourceProfileId: Int, fromPrimary: Boolean) -> Unit
) {
    // Every profile with the target's id is removed, so the target is never offered as its own
    // source.
    val sourceProfiles = remember(profiles, targetProfile.id) {
        profiles.filterNot { it.id == targetProfile.id }
    }
    val defaultSourceId = remember(sourceProfiles, targetProfile.id) {
        // The primary profile wins, then the first remaining one. The value is null when no
        // sources remain, which keeps OK disabled. For example, with profiles 1 and 2 (primary)
        // and target 1, the default is 2.
        sourceProfiles.firstOrNull { it.isPrimary }?.id ?: sourceProfiles.firstOrNull()?.id
    }
    // The selection is recreated when the source list or target changes, so an earlier manual pick
    // resets to the default.
    val selectedSourceId = remember(sourceProfiles, targetProfile.id) { mutableStateOf(defaultSourceId) }
    // Set once OK is pressed and never cleared here, so all buttons stay disabled until the target
    // id changes or the dialog leaves composition.
    val isCopying = remember(targetProfile.id) { mutableStateOf(false) }
    val focusRequester = remember(targetProfile.id) { FocusRequester() }

    LaunchedEffect(targetProfile.id) {
        // Only the default source's button carries the requester. With no sources, requestFocus
        // has nothing to focus and would throw, so runCatching swallows that.
        runCatching { focusRequester.requestFocus() }
    }

    // The dismiss callback does nothing while enabled is false. In that state the Cancel button is
    // disabled as well.
    AppDialog(
        { if (enabled) onDismiss() },
        stringResource(R.string.profile_copy_settings_title, targetProfile.name),
        stringResource(R.string.profile_copy_settings_subtitle),
        560
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Clicking a row only changes the highlighted selection. Nothing is copied until OK is
            // pressed.
            sourceProfiles.forEach { profile ->
                ActionButton(
                    label = sourceLabel(profile),
                    highlighted = selectedSourceId.value == profile.id,
                    modifier = if (profile.id == defaultSourceId) Modifier.focusRequester(focusRequester) else Modifier,
                    enabled = enabled && !isCopying.value,
                    onClick = { selectedSourceId.value = profile.id }
                )
            }
            if (!sourceName.isNullOrEmpty()) {
                Text(text = sourceName)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                ActionButton(
                    label = stringResource(android.R.string.cancel),
                    highlighted = false,
                    enabled = enabled && !isCopying.value,
                    onClick = onDismiss
                )
                // OK needs a selected source, so an empty source list leaves it disabled.
                ActionButton(
                    label = stringResource(android.R.string.ok),
                    highlighted = true,
                    enabled = enabled && selectedSourceId.value != null && !isCopying.value,
                    onClick = {
                        val sourceId = selectedSourceId.value
                        if (sourceId != null) {
                            isCopying.value = true
                            // fromPrimary is looked up from the current source list. For example,
                            // choosing primary id 2 sends (2, true), and an id no longer listed
                            // sends false.
                            onCopy(sourceId, sourceProfiles.firstOrNull { it.id == sourceId }?.isPrimary == true)
                        }
                    }
                )
            }
        }
    }
}

@Composable
fun ProfileSetupDialog(
    profiles: List<UserProfile>,
    defaultTargetId: Int?,
    enabled: Boolean,
    onDismiss: () -> Unit,
    onConfirm: (Int?, Boolean) -> Unit
) {
    // Keyed on defaultTargetId, so a new default resets the selection.
    val selectedTargetId = remember(defaultTargetId) { mutableStateOf(defaultTargetId) }
    // Starts equal to enabled and is recreated when enabled changes. After that, each row click
    // sets it from the row chosen.
    val copySettings = remember(enabled) { mutableStateOf(enabled) }
    val focusRequester = remember { FocusRequester() }

    // The list starts with a leading "no profile" entry, so a found profile sits one row further down.
    val initialIndex = if (defaultTargetId != null) {
        // For example, with profile ids [5, 7] and default 7, indexOfFirst gives 1, so the list
        // starts at item 2. An id not in the list falls back to 0.
        profiles.indexOfFirst { it.id == defaultTargetId }.takeIf { it >= 0 }?.let { it + 1 } ?: 0
    } else {
        0
    }
    // The initial index applies only when the list state is first created. Later changes to
    // defaultTargetId do not scroll the list.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = initialIndex)

    // Runs once per entry into composition. If the default id matches no profile, no row holds the
    // requester and the failure is swallowed.
    LaunchedEffect(Unit) {
        runCatching { focusRequester.requestFocus() }
    }

    AppDialog(
        onDismiss,
        stringResource(R.string.profile_copy_settings_setup_title),
        stringResource(R.string.profile_copy_settings_setup_subtitle),
        520
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            LazyColumn(
                state = listState,
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                item {
                    // The "no" row clears both the target and the copy flag, so confirming it
                    // sends (null, false).
                    ActionButton(
                        label = stringResource(android.R.string.no),
                        highlighted = selectedTargetId.value == null,
                        modifier = if (defaultTargetId == null) Modifier.focusRequester(focusRequester) else Modifier,
                        onClick = {
                            selectedTargetId.value = null
                            copySettings.value = false
                        }
                    )
                }
                items(profiles) { profile ->
                    ActionButton(
                        label = sourceLabel(profile),
                        highlighted = selectedTargetId.value == profile.id,
                        modifier = if (profile.id == defaultTargetId) Modifier.focusRequester(focusRequester) else Modifier,
                        onClick = {
                            selectedTargetId.value = profile.id
                            copySettings.value = true
                        }
                    )
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                ActionButton(
                    label = stringResource(android.R.string.cancel),
                    highlighted = false,
                    onClick = onDismiss
                )
                ActionButton(
                    label = stringResource(android.R.string.ok),
                    highlighted = true,
                    onClick = { onConfirm(selectedTargetId.value, copySettings.value) }
                )
            }
        }
    }
}

@Composable
fun ActionButton(
    label: String,
    highlighted: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Four colors are chosen from the current palette: container and content for the resting and
    // the focused state, each switched by highlighted.
    val colors = BgColorsProvider.current
    val containerColor = if (highlighted) colors.iconTextTertiary else colors.iconBgSecondary
    val contentColor = if (highlighted) colors.default100 else colors.default50
    val focusedContainerColor = if (highlighted) colors.iconTextSecondary else colors.success200
    val focusedContentColor = if (highlighted) colors.iconTextPrimary else colors.default600

    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        colors = ButtonDefaults.colors(
            containerColor = containerColor,
            contentColor = contentColor,
            focusedContainerColor = focusedContainerColor,
            focusedContentColor = focusedContentColor
        )
    ) {
        Text(text = label)
    }
}

@Composable
fun sourceLabel(profile: UserProfile): String =
    if (profile.isPrimary) {
        stringResource(R.string.profile_copy_settings_primary_source, profile.name)
    } else {
        profile.name
    }

/** [ProfileCopySettingsDialog] in compiled form, restarted by app.player.ScreenLambda2 kind 4. */
@Suppress("UNCHECKED_CAST")
fun ProfileCopySettingsDialog(
    profiles: List<*>, targetProfile: UserProfile, enabled: Boolean, sourceName: String?, onDismiss: Function0<*>,
    onCopy: Function2<*, *, *>, composer: g1.n_2, changed: Int,
) {
    composer.startRestartGroup(0x4d8b1e37)
    androidx.compose.runtime.internal.invokeComposable({
        // Casts the untyped list and callbacks to the typed signature and wraps each callback in a
        // typed lambda that forwards to it.
        ProfileCopySettingsDialog(profiles as List<UserProfile>, targetProfile, enabled, sourceName, { onDismiss.invoke() },
            { id, fromPrimary -> (onCopy as Function2<Any?, Any?, Any?>).invoke(id, fromPrimary) })
    }, composer, changed)
    // When endRestartGroup returns a scope, a lambda holding the same arguments and changed flags
    // is registered on it.
    composer.endRestartGroup()?.updateScope(
        app.player.ScreenLambda2(profiles, targetProfile, enabled, sourceName, onDismiss, onCopy, changed, 4)
            as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
    )
}
