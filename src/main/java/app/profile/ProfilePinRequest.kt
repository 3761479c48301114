package app.profile

import com.sysalin.tv.domain.model.UserProfile

/** A PIN asked for before [profile] is used (the click handler's case 0 puts it in its state); [PinDialogMode] is its kinds. */
open class ProfilePinRequest(open val profile: UserProfile)
