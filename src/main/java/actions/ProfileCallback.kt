package actions

/**
 * An event of the profile selection screen (mode 7), such as a profile being switched: the selection
 * counts as done and the sidebar has to load again for the new profile.
 */
class ProfileCallback(
    val profileSelectedFlag: g1.i1_2<Boolean>,
    val sidebarReady: g1.i1_2<Boolean>,
    val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        profileSelectedFlag.value = true
        sidebarReady.value = false
    }
}
