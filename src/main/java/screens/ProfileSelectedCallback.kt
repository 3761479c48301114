package screens

/**
 * A profile was picked on the selection screen (mode 2): the selection is marked done and the main
 * UI starts over hidden, so it fades in afresh for the chosen profile.
 */
class ProfileSelectedCallback(
    val profileSelectedFlag: g1.i1_2<Boolean>,
    val mainVisible: g1.i1_2<Boolean>,
    val readyState: g1.i1_2<Boolean>,
    val homeReady: g1.i1_2<Boolean>,
    val mode: Int,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(profile: Any?, background: Any?, theme: Any?) {
        profileSelectedFlag.value = true
        mainVisible.value = false
        readyState.value = false
        homeReady.value = false
    }
}
