// Stand-in for the app theme's token sets under their compiled-form names (ib.*), written for this project; each
// hands on to the app's own tokens (app.design.tokens): ib.l0_2.a the spacing scale (AppSpacing, its fields in the
// scale's order as dp floats: d xs, f md, h xl), ib.y_2.a the corner radii (AppRadius: b small), ib.q_2.a the colour set
// (a: the app's colours).
package ib

import app.design.tokens.AppColors
import app.design.tokens.AppRadius
import app.design.tokens.AppSpacing

/** The spacing scale: [d] xs, [h] xl, in dp. */
class l0_2(@JvmField val d: Float, @JvmField val h: Float) {
    /** md, the scale's sixth step. */
    @JvmField val f: Float = AppSpacing.md.value
    /** sm, the card badges' padding. */
    @JvmField val e: Float = AppSpacing.sm.value
    /** xxs. */
    @JvmField val c: Float = AppSpacing.xxs.value
    /** lg. */
    @JvmField val g: Float = AppSpacing.lg.value
    companion object {
        @JvmField val a = l0_2(AppSpacing.xs.value, AppSpacing.xl.value)
    }
}

/** The corner radii: [b] small, in dp. */
class y_2(@JvmField val b: Float) {
    /** medium. */
    @JvmField val e: Float = AppRadius.medium.value
    companion object {
        @JvmField val a = y_2(AppRadius.small.value)
    }
}

/** The colour set: [a] the app's colours. */
class ColorSet(@JvmField val a: AppColors)

object q_2 {
    @JvmField val a = ColorSet(AppColors.Default)
}
