package app.player

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Distributes one logical request sequence across multiple lanes in round-robin order.
 */
class CollectionSourceType(
    val lanes: ArrayList<OkHttpClient>,
) : Call.Factory {
    private val counter = AtomicInteger()
    fun reset() = counter.set(0)

    override fun newCall(request: Request): Call {
        // floorMod keeps the index non-negative after the counter wraps; an empty lane list
        // throws.
        val lane = lanes[Math.floorMod(counter.getAndIncrement(), lanes.size)]
        return lane.newCall(request)
    }
}
