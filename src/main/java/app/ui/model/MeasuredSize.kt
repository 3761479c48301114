package app.ui.model

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import geometry.SizeCalculator
import state.Updater

/**
 * Width and height are separate states, so each can be updated on its own.
 */
class MeasuredSize(
    val density: Density,
) {
    // Packed pair of NaN floats: nothing measured yet
    val width: MutableState<Any?> = Updater.mutableStateOf(SizeCalculator(9205357640488583168L))
    val height: MutableState<Any?> = Updater.mutableStateOf(SizeCalculator(9205357640488583168L))
    // The measured parent's size (a boxed c2.e_2), unspecified until measured
    val size: MutableState<Any?> = Updater.mutableStateOf(c2.e_2(9205357640488583168L))
}
