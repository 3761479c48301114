package startup

/**
 * Sets a flag of the profile selection: mode 2 (the selection screen is shown) clears it, mode 3
 * (the screen starts to hide after a choice) sets it.
 */
class FlagUpdate(val mode: Int, val flag: g1.i1_2<Boolean>) : () -> Unit {
    override fun invoke() {
        flag.value = mode == 3
    }
}
