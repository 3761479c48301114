package callbacks

import com.sysalin.tv.MainActivity

/** The profile selection screen is done (mode 16): the chosen profile goes on to the main UI. */
class ProfileChosenAction(
    val activity: MainActivity,
    val profileChosen: g1.i1_2<Boolean>,
    val mode: Int,
) : () -> Unit {
    override fun invoke() {
        profileChosen.value = true
    }
}
