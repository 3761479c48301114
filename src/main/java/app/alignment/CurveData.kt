package app.alignment

/**
 * The coarse correlation curve: one score per shift (NaN where no overlap), the first shift, and
 * the seed picked from it.
 */
internal class CurveData(
    val scores: DoubleArray,
    val firstShift: Int,
    val seed: DelaySeed,
)
