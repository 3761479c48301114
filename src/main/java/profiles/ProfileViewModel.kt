package profiles

import app.progress.ProfileManager
import com.sysalin.tv.data.local.ProfilePreferences

/** An item of the profile screen. */
data class ProfileItem(val id: Int)

/** The profile screen model: the manager and the preferences the active profile's choice goes to. */
class ProfileViewModel(val profileManager: ProfileManager, val preferences: ProfilePreferences)
