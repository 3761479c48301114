/*
 * A PIN action holding just the profile; an unlocked verification yields that profile as the
 * result.
 */
package app.profile

import com.sysalin.tv.domain.model.UserProfile

internal data class VerifyCurrentForDelete(override val profile: UserProfile) : ProfilePinAction
