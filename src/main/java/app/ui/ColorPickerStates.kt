package app.ui

import androidx.compose.runtime.MutableState

/**
 * [updateHsvComponent] as the picker's shared slider listener ([CoordinateSliderListener]) calls
 * it, with its states and callback held untyped: the states must hold the HSV array and the
 * colour, as the typed form takes them.
 */
@Suppress("UNCHECKED_CAST")
fun updateHsvComponent(
    onColorChanged: kotlin.jvm.functions.Function1<Any?, Unit>?,
    hsvState: MutableState<*>,
    currentColorState: MutableState<*>,
    i: Int,
    newValue: Float,
) = updateHsvComponent(
    { color: Int -> onColorChanged?.invoke(color) },
    hsvState as MutableState<FloatArray>,
    currentColorState as MutableState<Int>,
    i,
    newValue,
)
