package app.ui

/**
 * The click on an experience mode switch item ([SettingsGroupLambda]): variant 20 (switch to
 * Essential) and 27 (switch to Advanced) both open the confirmation dialog by setting
 * [confirmState]; the dialog's confirm stores the mode.
 */
class AuthDataStore(val variant: Int, val confirmState: g1.i1_2<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (confirmState as g1.i1_2<Any?>).value = true
    }
}
