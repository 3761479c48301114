package app.ui3

import androidx.compose.ui.unit.IntOffset

/**
 * Mode 0 maps to an [IntOffset] built from the two values; any other mode
 * picks the first value for `true` and the second for `false`.
 */
internal class OffsetMapper(
    private val xValue: Float,
    private val yValue: Float,
    private val mode: Int,
) : (Any?) -> Any? {

    /**
     * A non-zero mode requires a Boolean argument; any other value makes the cast throw.
     */
    override fun invoke(value: Any?): Any? = when (mode) {
        // toInt truncates toward zero, e.g. 2.7f becomes 2.
        0 -> IntOffset(xValue.toInt(), yValue.toInt())
        else -> if (value as Boolean) xValue else yValue
    }

}
