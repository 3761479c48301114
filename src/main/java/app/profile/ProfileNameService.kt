package app.profile

import app.progress.ProfileManager

/** Renames a profile (gap: written from SuspendTask kind 0); fails when the profile is gone or the save is refused. */
class ProfileNameService(private val manager: ProfileManager) {
    suspend fun update(profileId: Int, name: String): Result<Any?> = runCatching {
        val profile = manager.profiles.value.first { it.id == profileId }
        check(manager.updateProfile(profile.copy(name = name))) { "Profile not saved" }
    }
}
