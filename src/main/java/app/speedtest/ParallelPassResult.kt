package app.speedtest

/**
 * One parallel pass of the speed test: the average rate in Mbit/s over the measured part, the
 * half-second readings taken during it, the slowest range rate seen by the data source (Mbit/s, 0
 * when no range finished) and, for a failed pass, the error text with a speed of 0.
 */
data class ParallelPassResult(
    val speed: Double,
    val samples: List<Double>,
    val loSpeed: Double = 0.0,
    val error: String? = null,
) {
    /** The speed test screen reads the rate under this name. */
    val mbps: Double get() = speed
}
