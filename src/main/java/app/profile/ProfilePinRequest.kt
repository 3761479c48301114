package app.profile

import com.sysalin.tv.domain.model.UserProfile

/** A PIN asked for before [profile] is used (the click handler's case 0 puts it in its state). */
open class ProfilePinRequest(val profile: UserProfile)
