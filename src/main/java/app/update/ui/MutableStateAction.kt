package app.update.ui

/**
 * Click action bound to a state: kind 0 (the banner's release-notes button) shows what the state
 * stands for by setting it to true.
 */
class MutableStateAction(
    @JvmField val kind: Int,
    @JvmField val state: g1.i1_2<*>
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as g1.i1_2<Boolean>).value = true
    }
}
