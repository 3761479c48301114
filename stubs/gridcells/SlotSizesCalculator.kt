// Stand-in for the UI toolkit (Compose foundation GridCells.calculateCrossAxisCellSizes under the renamed package
// gridcells), written for this project: the sizes of the grid's columns, as a List<Int>.
package gridcells

interface SlotSizesCalculator {
    fun calculate(density: units.PixelDensity, availableSize: Int, spacing: Int): List<Int>
}
