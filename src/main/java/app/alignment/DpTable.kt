package app.alignment

/**
 * The banded table of alignGroups: one row per target position (0..targetCount), and in each row
 * only the reference positions within 28 of the row's band (row 0 starts at reference 0, so
 * leading reference cues can be skipped). Cells outside the band have no index.
 */
internal class DpTable(targetCount: Int, private val referenceCount: Int, bands: IntArray) {
    val rowCount = targetCount + 1
    private val rowStart = IntArray(rowCount)
    private val rowEnd = IntArray(rowCount)
    private val rowOffset = IntArray(rowCount)

    val costs: DoubleArray
    val kinds: ByteArray
    val prevRef: IntArray
    val prevTarget: IntArray
    val referenceCounts: ByteArray
    val targetCounts: ByteArray
    val groupCosts: DoubleArray
    val minColumns = IntArray(rowCount) { Integer.MAX_VALUE }

    init {
        var size = 0
        for (row in 0 until rowCount) {
            val band = bands[row.coerceAtMost(bands.lastIndex)]
            val start = if (row == 0) 0 else (band - 28).coerceIn(0, referenceCount)
            val end = (band + 28).coerceIn(start, referenceCount)
            rowStart[row] = start
            rowEnd[row] = end
            rowOffset[row] = size
            size += end - start + 1
        }
        costs = DoubleArray(size) { Double.POSITIVE_INFINITY }
        kinds = ByteArray(size)
        prevRef = IntArray(size)
        prevTarget = IntArray(size)
        referenceCounts = ByteArray(size)
        targetCounts = ByteArray(size)
        groupCosts = DoubleArray(size)
    }

    /** The cell of (targetIndex, referenceIndex), or -1 outside the table. */
    fun indexOf(targetIndex: Int, referenceIndex: Int): Int {
        if (targetIndex !in 0 until rowCount) return -1
        if (referenceIndex < rowStart[targetIndex] || referenceIndex > rowEnd[targetIndex]) return -1
        return rowOffset[targetIndex] + referenceIndex - rowStart[targetIndex]
    }
}
