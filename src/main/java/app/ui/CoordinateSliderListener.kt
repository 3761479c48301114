/*
 * Handles one listener value according to a fixed mode. Mode 0 takes layout coordinates. Every
 * other mode takes an Int slider value, turns it into a float and passes it to updateHsvComponent
 * with a component index, the callback and both states.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import kotlin.jvm.functions.Function1

internal class CoordinateSliderListener(
    private val mode: Int,
    private val callback: Function1<Any?, Unit>?,
    private val position: MutableState<Any?>,
    private val isVisible: MutableState<Boolean>
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val coordinates = value as LayoutCoordinates
                position.value = coordinates
                // position is updated in every case, but the callback sees the coordinates only
                // while isVisible is true.
                if (isVisible.value) {
                    callback?.invoke(coordinates)
                }
            }
            1 -> {
                // Mode 1 passes the value unscaled, so 200 stays 200.0.
                val amount = (value as Int).toFloat()
                updateHsvComponent(callback, position, isVisible, 0, amount)
            }
            2 -> {
                // Slider percentages are scaled to 0..1.
                val amount = (value as Int).toFloat() / 100.0F
                updateHsvComponent(callback, position, isVisible, 1, amount)
            }
            else -> {
                // Any mode other than 0, 1 or 2 ends up here with component index 2, and 45
                // becomes 0.45.
                val amount = (value as Int).toFloat() / 100.0F
                updateHsvComponent(callback, position, isVisible, 2, amount)
            }
        }
    }
}
