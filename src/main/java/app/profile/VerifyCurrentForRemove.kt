/*
 * A PIN action holding just the profile; a true result reports its lock as removed.
 */
package app.profile

import com.sysalin.tv.domain.model.UserProfile

internal data class VerifyCurrentForRemove(override val profile: UserProfile) : ProfilePinAction
