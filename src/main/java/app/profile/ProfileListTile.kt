package app.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R

/** Profiles per row of the console-style profile grid (ProfileList). */
const val ProfileConsoleProfilesPerRow = 4

/** The gap between tiles of the profile grid, both ways. */
val ProfileConsoleProfileGap = 24.dp

/**
 * One tile of the profile grid: the profile's avatar and name (with its lock while its PIN is not
 * entered), or the add tile; [row]/[col] of [totalItems] place it for focus moves. A profile whose
 * data failed to load offers Retry.
 */
@Composable
fun ProfileListTile(
    row: Int,
    col: Int,
    totalItems: Int,
    profileName: String,
    avatarColorHex: String,
    avatarId: String,
    isAddProfileTile: Boolean,
    isLocked: Boolean,
    status: ProfileStatus,
    onClick: () -> Unit,
    onFocus: () -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Button(onClick = onClick, modifier = modifier.onFocusChanged { if (it.isFocused) onFocus() }) {
            Text(text = if (isAddProfileTile) stringResource(R.string.profile_add_new) else profileName)
        }
        if (isLocked) Text(text = "PIN")
        if (status == ProfileStatus.Failed) {
            Button(onClick = onRetry) { Text(text = stringResource(R.string.action_retry)) }
        }
    }
}
