/*
 * Per-item composable lambda for a lazy row. It decides from the changed bits whether to
 * recompose, then renders ItemCard with a modifier. For index 0 only, that modifier carries the
 * focus requester and, when applyFocusProperties holds, focus properties targeting focusTarget.
 */
package app.ui.detail

import common.FocusPropertyLambdas

/** Renders one row item; the first item gets the focus requester and optional focus properties. */
class ItemsRenderer(
    @JvmField val content: l0.f_2,
    @JvmField val firstItemFocusRequester: b2.z_2,
    @JvmField val applyFocusProperties: Boolean,
    @JvmField val focusTarget: b2.z_2,
    @JvmField val modifier: w1.q_2
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        scope as g0.b_2
        val itemIndex = index as Int
        val itemComposer = composer as g1.n_2
        var dirty = changed as Int
        // When the caller left bits 0x30 unset, d(itemIndex) decides: 32 if it reports a change,
        // 16 otherwise.
        if ((dirty and 0x30) == 0) {
            dirty = dirty or if ((itemComposer as g1.k0_2).d(itemIndex)) 32 else 16
        }
        // shouldCompose is false only when bits 0x10 and 0x80 are set and bit 0x1 is clear, so
        // dirty 144 gives false and 145 gives true.
        val shouldCompose = (dirty and 0x91) != 144
        val composerImpl = itemComposer as g1.k0_2
        if (composerImpl.U(dirty and 1, shouldCompose)) {
            var itemModifier = modifier
            if (itemIndex == 0) {
                composerImpl.d0(-610186531)
                val base = w1.n_2.b
                val focused = b2.d_2.d(base, firstItemFocusRequester)
                if (applyFocusProperties) {
                    composerImpl.d0(-609953225)
                    val target = focusTarget
                    val targetChanged = composerImpl.f(target)
                    var properties = composerImpl.R()
                    // Reuses the value from R unless the target changed or R returned g1.m_2.a; in
                    // that case it builds a new FocusPropertyLambdas and passes it to o0.
                    if (targetChanged || properties === g1.m_2.a) {
                        properties = FocusPropertyLambdas(target, 18)
                        composerImpl.o0(properties)
                    }
                    itemModifier = b2.d_2.b(modifier, properties as Function1<*, *>)
                    composerImpl.p(false)
                } else {
                    composerImpl.d0(-609701660)
                    composerImpl.p(false)
                }
                itemModifier = focused.d(itemModifier)
                composerImpl.p(false)
            } else {
                composerImpl.d0(-609510483)
                composerImpl.p(false)
            }
            ItemCard.render(content, itemModifier, itemComposer, 0, 0)
        } else {
            composerImpl.X()
        }
        return Unit
    }
}
