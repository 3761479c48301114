/*
 * A PIN action holding just the profile; the result handler requests it after NotLoggedIn.
 */
package app.profile

import com.sysalin.tv.domain.model.UserProfile

internal data class VerifyCurrentForChange(override val profile: UserProfile) : ProfilePinAction
