package app.ui4

import androidx.compose.runtime.internal.CompositionComposer

/** A catalog action in compiled form, under the name its restart lambda (ContentWrapper 3) calls. */
object CatalogViewModel {
    /** [CardRenderers.ActionButton] on [modifier], with no focus callback. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun ActionButton(modifier: w1.q_2, onClick: Function0<*>, enabled: Boolean, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x3d8a41c5)
        CardRenderers.ActionButton(onClick, enabled, { _: Boolean -> }, modifier, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.ui.actions.ContentWrapper(modifier, onClick, enabled, changed, 3) as Function2<CompositionComposer, Int, Unit>
        )
    }
}
