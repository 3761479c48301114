package app.profile

import com.sysalin.tv.domain.model.UserProfile

/** A PIN unlock under way on the selection screen: the profile it is for (its colour tints the backdrop). */
data class ProfilePinTransition(val profile: UserProfile)
