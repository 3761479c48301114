// Stand-in for the UI toolkit (Compose foundation LazyGridSlots under the renamed package lazygrid), written for this
// project: the column sizes and their positions.
package lazygrid

class GridSlots(@JvmField val sizes: IntArray, @JvmField val positions: IntArray)
