package app.profile

import com.sysalin.tv.domain.model.UserProfile

/** A PIN step the profile screen asks for (set, unlock, or confirm the current PIN before a change, removal or delete) for [profile]. */
sealed interface ProfilePinAction {
    val profile: UserProfile
}
