package app.ui.focus

import g1.i1_2

/** onGloballyPositioned of the selected carousel card: keeps its layout coordinates in [selection]. */
class SelectedItemPositionCallback(
    private val scope: Any?,
    private val selection: i1_2<Any?>,
    private val requester: b2.z_2?,
    private val kind: Int,
) : (Any?) -> Unit {
    constructor(requester: b2.z_2?, selection: i1_2<Any?>, scope: Any?) : this(scope, selection, requester, 0)

    override fun invoke(coordinates: Any?) {
        selection.value = coordinates
    }
}
