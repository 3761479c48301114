package profiles

/** The profiles screen's view model (deleteProfile) as profile screens name it. */
typealias ProfilesViewModel = app.profile.AvatarSource

/** A profile screen's result callback; kind 14 is the one whose result nothing waits for. */
class ProfileCallbacks(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) = Unit
}
