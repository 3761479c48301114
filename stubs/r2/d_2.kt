// Stand-in for the UI toolkit (Compose ui's VelocityTracker1D for differential data, shortened r2.d_2), written for
// this project: a(time, delta) adds a point; b(max) is the deltas of the last 100 ms over their span, per second.
package r2

class d_2 {
    private val points = ArrayDeque<Pair<Long, Float>>()

    fun a(time: Long, delta: Float) {
        points.addLast(time to delta)
        while (points.first().first < time - 100) points.removeFirst()
    }

    fun b(max: Float): Float {
        if (points.size < 2) return 0f
        val span = points.last().first - points.first().first
        if (span <= 0) return 0f
        return (points.drop(1).sumOf { it.second.toDouble() } * 1000 / span).toFloat().coerceIn(-max, max)
    }
}
