/*
 * Holds an unbound property reference to UserProfile.id, callable on any profile.
 */
package app.profile

import com.sysalin.tv.domain.model.UserProfile

val UserProfileIdReference = UserProfile::id
