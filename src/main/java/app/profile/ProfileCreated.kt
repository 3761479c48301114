/*
 * Event carrying the new profile and an optional settings-copy result.
 */
package app.profile

import com.sysalin.tv.domain.model.UserProfile

data class Created(
    val profile: UserProfile,
    val settingsCopyResult: Result<Unit>?
) : ProfileCreationEvent
