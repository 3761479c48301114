package app.buffer

import android.app.ActivityManager
import android.content.Context

/** The memory the player's buffer may take, from the device's memory class (low-RAM devices get less). */
object BufferBudget {
    @Volatile var context: Context? = null
    private val activityManager get() = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    fun isLowRam(): Boolean = activityManager?.isLowRamDevice ?: false
    fun maxParallelChunkMb(): Int = if (isLowRam()) 2 else 8
    fun parallelOverheadMb(connections: Int, chunkMb: Int): Int = connections * chunkMb
    fun managedBudgetMb(): Int = ((activityManager?.memoryClass ?: 256) / 2).coerceIn(50, 500)
    fun budgetMb(targetMb: Int): Int = if (targetMb > 0) targetMb.coerceAtMost(managedBudgetMb() * 2) else managedBudgetMb()
}
