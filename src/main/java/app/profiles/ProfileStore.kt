package app.profiles

/** A playback profile: its name, intro length and label. */
data class Profile(val name: String?, val intro: Long?, val label: String) {
    companion object {
        /** copy(name, intro, label) in the compiled default-mask form the callers use. */
        @JvmStatic
        fun copyOf(profile: Profile, name: String?, intro: Long?, label: String, marker: Any?, mask: Int) =
            profile.copy(name = name, intro = intro, label = label)
    }
}

/** A saved profile's slot. */
class ProfileEntry(val id: String)

/** The profiles by slot and the one in use. */
class ProfileStore(private var current: Profile) {
    val saved = HashMap<String, Profile>()

    fun currentProfile(): Profile = current

    fun saveProfile(profile: Profile, id: String) {
        saved[id] = profile
    }

    fun applyProfile(profile: Profile, onApplied: Function0<*>?) {
        current = profile
        onApplied?.invoke()
    }
}
