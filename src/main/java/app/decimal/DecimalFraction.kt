package app.decimal

import kotlin.math.abs
import kotlin.math.max

/**
 * A fixed point decimal fraction that is represented by an Int that
 * represents 10^(-[scale]) fraction of those units.
 *
 * @param unscaled The value of the fraction without the decimal point
 * @param scale Number of fractional digits
 *
 */
class DecimalFraction(
    val unscaled: Int,
    val scale: Int
) : Comparable<DecimalFraction> {

    init {
        // A negative scale is rejected at construction.
        require(scale >= 0) { "Digits must be non-negative, but was $scale" }
    }

    /**
     * The value as Int at a different scale
     */
    fun valueAtScale(scale: Int): Int = when {
        scale == this.scale -> unscaled
        // For 1.25 (125, scale 2): scale 3 gives 1250 and scale 1 gives 12, truncating toward
        // zero.
        scale > this.scale -> unscaled * scaleFactors[scale - this.scale]
        else -> unscaled / scaleFactors[this.scale - scale]
    }

    override fun compareTo(other: DecimalFraction): Int {
        // Both sides move to the larger scale so no digits are dropped; 1.5 (15, 1) equals 1.50
        // (150, 2).
        val maxScale = max(scale, other.scale)
        val v1 = valueAtScale(maxScale)
        val v2 = other.valueAtScale(maxScale)
        return v1.compareTo(v2)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is DecimalFraction) {
            val maxScale = max(scale, other.scale)
            valueAtScale(maxScale).compareTo(other.valueAtScale(maxScale)) == 0
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // Values equal at different scales would need matching hashes, so hashing is refused.
        throw UnsupportedOperationException("DecimalFraction is not supposed to be used as a hash key")
    }

    override fun toString(): String {
        val scaleFactor = scaleFactors[scale]
        val sign = if (unscaled < 0) "-" else ""
        val intPart = (unscaled / scaleFactor).toString().removePrefix("-")
        // Adding the factor keeps leading zeros: 105 at scale 2 gives 105, and dropping the "1"
        // prints "1.05".
        val decPart = abs(unscaled % scaleFactor) + scaleFactor
        return sign + intPart + "." + decPart.toString().removePrefix("1")
    }

}
