package app.ui3

import app.ui.theme2.i2_2

/**
 * A section's title line in compiled form (text, modifier, colour as a long, size as a packed text unit, weight,
 * then three unnamed slots): the text with that colour, size and weight.
 */
@Suppress("UNUSED_PARAMETER")
fun SectionTitle(
    text: String, modifier: w1.q_2?, color: Long, fontSize: Long, fontWeight: Any?, overflow: Int, style: Any?,
    softWrap: Boolean, composer: g1.n_2, changed: Int, defaults: Int,
) {
    i2_2.b(text, modifier, color, fontSize, null, fontWeight, 0L, null, 0L, 0, true, 0, 0, null, null, composer, 0, 0, 65488)
}
