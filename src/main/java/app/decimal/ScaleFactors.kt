package app.decimal

/**
 * Powers of ten by exponent: scaleFactors[n] is 10^n, for every scale an Int can hold (0..9).
 * DecimalFraction multiplies or divides by these to move a value between scales.
 */
internal val scaleFactors: IntArray = intArrayOf(
    1,
    10,
    100,
    1_000,
    10_000,
    100_000,
    1_000_000,
    10_000_000,
    100_000_000,
    1_000_000_000,
)
