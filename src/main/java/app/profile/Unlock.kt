/*
 * Declares two profile PIN actions: SetPin carries an optional current PIN, and Unlock carries
 * only the profile.
 */
package app.profile

import com.sysalin.tv.domain.model.UserProfile

internal data class SetPin(
    override val profile: UserProfile,
    val currentPin: String?,
) : ProfilePinAction {
    // The action reports itself as "Set".
    override fun toString(): String = "Set(profile=$profile, currentPin=$currentPin)"
}

internal data class Unlock(override val profile: UserProfile) : ProfilePinAction
