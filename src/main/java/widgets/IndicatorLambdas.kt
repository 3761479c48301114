package widgets

import app.library2.SyncingLibraryIndicator

/**
 * The library screen's indicator lambdas: with `changed` it recomposes SyncingLibraryIndicator;
 * with an id (2, 3) it is one of the screen's fixed composable slots, which show nothing.
 */
class IndicatorLambdas private constructor(
    private val id: Int,
    private val changed: Int,
) : Function2<Any?, Any?, Unit>, Function3<Any?, Any?, Any?, Unit> {
    constructor(changed: Int) : this(-1, changed)

    constructor(id: Int, marker: Byte) : this(id, 0)

    override fun invoke(composer: Any?, ignored: Any?) {
        if (id < 0) SyncingLibraryIndicator(changed or 1, composer as g1.n_2)
    }

    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = Unit
}
