package app.profile

import androidx.compose.ui.unit.dp
import com.sysalin.tv.domain.model.UserProfile

/**
 * What the PIN overlay (PinOverlay) is open for, with the profile it is about: setting a new PIN
 * (entered twice), or checking the existing one to unlock the profile, to change or remove its PIN,
 * or to delete the profile.
 */
sealed class PinDialogMode {
    abstract val profile: UserProfile

    data class Create(override val profile: UserProfile) : PinDialogMode()
    data class Unlock(override val profile: UserProfile) : PinDialogMode()
    data class ChangeVerify(override val profile: UserProfile) : PinDialogMode()
    data class RemoveVerify(override val profile: UserProfile) : PinDialogMode()
    data class DeleteVerify(override val profile: UserProfile) : PinDialogMode()
}

/** Setting a PIN: it is entered, then entered again to confirm. */
enum class PinStep { Create, Confirm }

/** The on-screen keyboard: whether it shows, and the window's bottom inset it takes (px). */
data class KeyboardState(val isVisible: Boolean, val bottomPx: Int)

/** Profile PINs are four digits. */
const val PinLength = 4

// The PIN overlay's spacing while the keyboard is hidden (the compact layout uses smaller gaps).
val PinOverlayHorizontalPadding = 48.dp
val PinHeadingGap = 16.dp
val PinBoxesGap = 32.dp
val PinSupportGap = 24.dp

/** The widest the overlay's support and hint lines get. */
val PinTextMaxWidth = 520.dp
