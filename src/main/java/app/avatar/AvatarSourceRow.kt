package app.avatar

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.data.local.LocalPreferences
import com.sysalin.tv.domain.model.UserProfile

/** The avatar picker's state; no file reads a member of it. */
class AvatarPickerState

/** The avatar picker's settings; no file reads a member of it. */
class AvatarPickerConfig

/**
 * The avatar source row (ComposeScreenLambda2 variant 4): Back ([onBack]), then a button per profile that
 * hands it to [onSelectProfile]. Pick: the picker state, preferences, settings and avatars are kept for the restart.
 */
@Suppress("UNUSED_PARAMETER")
fun AvatarSourceRow(
    state: AvatarPickerState, preferences: LocalPreferences, config: AvatarPickerConfig, profiles: List<*>,
    avatars: List<*>, onSelectProfile: (Any?) -> Unit, onBack: () -> Unit, composer: g1.n_2, changed: Int,
) {
    invokeComposable({
        Row {
            Button(onClick = onBack) { Text("Back") }
            profiles.forEach { profile ->
                Button(onClick = { onSelectProfile(profile) }) { Text((profile as? UserProfile)?.name ?: profile.toString()) }
            }
        }
    }, composer, changed)
}
