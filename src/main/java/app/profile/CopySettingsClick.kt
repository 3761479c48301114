package app.profile

/** The copy-settings dialog's Copy click: hands the selected profile and the include-accounts flag to the copy callback. */
class CopySettingsClick(
    private val selectedProfile: g1.i1_2<*>,
    private val onCopy: Function2<*, *, *>?,
    private val includeCredentials: g1.i1_2<*>,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onCopy as Function2<Any?, Any?, Any?>?)?.invoke(selectedProfile.value, includeCredentials.value)
    }
}
