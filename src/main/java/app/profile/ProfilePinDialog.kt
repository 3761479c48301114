package app.profile

import androidx.compose.runtime.Composable
import com.sysalin.tv.domain.model.UserProfile

/**
 * The selection screen's PIN dialog for [profile] (one of [profiles]): the PIN overlay unlocking it,
 * busy while the PIN is checked. [onSubmit] gets each full PIN and the profile it is for.
 */
@Composable
fun ProfilePinDialog(
    profiles: List<UserProfile>,
    profile: UserProfile,
    isVerifying: Boolean,
    errorMessage: String?,
    onDismiss: () -> Unit,
    onSubmit: (String, UserProfile) -> Unit,
) {
    val target = profiles.firstOrNull { it.id == profile.id } ?: profile
    PinOverlay(
        mode = PinDialogMode.Unlock(target),
        busy = isVerifying,
        errorMessage = errorMessage,
        onErrorCleared = {},
        onDismiss = onDismiss,
        onSubmit = { pin -> onSubmit(pin, target) },
    )
}
