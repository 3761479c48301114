package app.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.UserProfile

/**
 * Where a new profile's setup comes from (CreateProfileContent): start fresh, or copy another
 * profile's settings. The choice is kept only on Apply ([onConfirm] gets the source, null for a
 * fresh start, and [initialCopyContinueWatching] as it was given); dismissing keeps the earlier one.
 */
@Composable
fun ProfileCopySettingsDialog(
    profiles: List<UserProfile>,
    selectedSourceProfileId: Int?,
    initialCopyContinueWatching: Boolean,
    onDismiss: () -> Unit,
    onConfirm: (selectedSourceProfileId: Int?, selectedCopyContinueWatching: Boolean) -> Unit,
) {
    var source by remember(selectedSourceProfileId) { mutableStateOf(selectedSourceProfileId) }
    Column {
        Text(stringResource(R.string.profile_copy_settings_setup_title))
        Text(stringResource(R.string.profile_copy_settings_setup_subtitle))
        val fresh = stringResource(R.string.profile_copy_settings_create_fresh)
        Button(onClick = { source = null }) { Text(if (source == null) "$fresh ✓" else fresh) }
        for (profile in profiles) {
            val label = if (profile.isPrimary) {
                stringResource(R.string.profile_copy_settings_primary_source, profile.name)
            } else {
                stringResource(R.string.profile_copy_settings_create_source, profile.name)
            }
            Button(onClick = { source = profile.id }) { Text(if (source == profile.id) "$label ✓" else label) }
        }
        Text(stringResource(R.string.profile_copy_settings_exclusions))
        Button(onClick = { onConfirm(source, initialCopyContinueWatching) }) { Text(stringResource(R.string.profile_copy_settings_apply)) }
        Button(onClick = onDismiss) { Text(stringResource(R.string.profile_cancel)) }
    }
}
