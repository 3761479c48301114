package profiles

/** An item of the profile screen. */
data class ProfileItem(val id: Int)

/**
 * The profile screen's view model (BackgroundTask2's last kind: the manager and the preferences the active
 * profile's choice goes to): the profiles screen's [app.profile.AvatarSource], as [ProfilesViewModel] and
 * app.profile.ProfileViewModel name it.
 */
typealias ProfileViewModel = app.profile.AvatarSource
