package app.profile

import androidx.compose.ui.unit.dp
import com.sysalin.tv.domain.model.UserProfile

/**
 * What the PIN overlay (PinOverlay) is open for, with the profile it is about: setting a new PIN
 * (entered twice), or checking the existing one to unlock the profile, to change or remove its PIN,
 * or to delete the profile. It is the profile request the PIN overlay's submit handler (MultiStateLambda
 * branch 1) takes, and the [ProfileProvider] the profile screen's animated content passes on.
 */
sealed class PinDialogMode(profile: UserProfile) : ProfilePinRequest(profile), ProfileProvider, ContentItem {
    override fun currentProfile(): UserProfile = profile

    /** [text] is the profile's current PIN when one was checked first (a PIN change). */
    data class Create(override val profile: UserProfile, val text: String? = null) : PinDialogMode(profile)
    data class Unlock(override val profile: UserProfile) : PinDialogMode(profile)
    data class ChangeVerify(override val profile: UserProfile) : PinDialogMode(profile)
    data class RemoveVerify(override val profile: UserProfile) : PinDialogMode(profile)
    data class DeleteVerify(override val profile: UserProfile) : PinDialogMode(profile)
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
