// Stand-in for the app theme's colour sets under their compiled-form names (ib.*), written for this project; each
// hands on the app's own colours (app.design.tokens.AppColors) as longs: ib.x0_2.a the colours local (ib.e_2: e card,
// g accent, k accent, m text), ib.x0_2.b the text colours local (ib.l: c muted text, d secondary text).
package ib

import app.design.tokens.AppColors

/** The theme colours read by field: [e] card, [g] and [k] accent, [m] text. */
class e_2(colors: AppColors) {
    @JvmField val e: Long = colors.card.value
    @JvmField val g: Long = colors.accent.value
    @JvmField val k: Long = colors.accent.value
    @JvmField val m: Long = colors.text.value
    @JvmField val o: Long = colors.textMuted.value
}

/** The text colours: [c] muted, [d] secondary. */
class l(colors: AppColors) {
    @JvmField val c: Long = colors.textMuted.value
    @JvmField val d: Long = colors.textVariant.value
}

object x0_2 {
    @JvmField val a: g1.e3_2<e_2> = g1.e3_2 { e_2(AppColors.Default) }
    @JvmField val b: g1.e3_2<l> = g1.e3_2 { l(AppColors.Default) }
}
