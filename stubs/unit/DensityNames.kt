// Stand-in for the UI toolkit (Compose ui-unit Density and LayoutDirection under the renamed package unit, as the drag
// shadow builder declares them), written for this project: DensityScope is a Density with roundToPx of a raw dp value
// (androidx.compose.ui.unit.Density implements it); DensitySource the density a draw scope's parameters hold.
package unit

interface DensitySource

interface DensityScope : DensitySource {
    val density: Float
    fun roundToPx(dp: Float): Int = Math.round(dp * density)
}

enum class LayoutDirectionKind { Ltr }
