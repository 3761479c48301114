package app.player

import okhttp3.ConnectionPool

/** Function reference to PlayerTuning's lanePool: lane 0 uses the shared pool, other lanes their own pool. */
internal class LanePoolFunction : Function1<Int, ConnectionPool> {
    /**
     * Lane n maps to connectionPools[n - 1], so lane 1 uses index 0, and a lane outside that range
     * throws.
     */
    override fun invoke(lane: Int) = when (lane) {
        0 -> PlayerTuning.connectionPool
        else -> PlayerTuning.connectionPools[lane - 1]
    }
}
