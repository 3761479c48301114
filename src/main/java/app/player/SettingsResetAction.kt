package app.player

/**
 * The group panel's Back ([app.ui3.TimelineSection]): closes the panel (its open flag [listState] false, no
 * group being moved in [dragState]) and hands focus back to the list behind it ([retryState]).
 */
class SettingsResetAction(
    private val listState: g1.i1_2<*>,
    private val dragState: g1.i1_2<*>,
    @Suppress("unused") private val settingsState: g1.i1_2<*>,
    @Suppress("unused") private val cacheStore: g1.i1_2<*>,
    private val retryState: b2.z_2,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (listState as g1.i1_2<Any?>).value = false
        (dragState as g1.i1_2<Any?>).value = null
        retryState.requestFocus()
    }
}
