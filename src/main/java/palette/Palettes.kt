package palette

import app.design.tokens.AppColors
import app.design.tokens.AppColorsLocal

/** The theme's colours as compiled-form screens read them: current(composer) is the colours local's value. */
object Palettes {
    @JvmStatic fun current(composer: g1.n_2): AppColors =
        (composer as androidx.compose.runtime.internal.SlotComposer).consume(AppColorsLocal.local) as AppColors
}
