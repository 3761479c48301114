package app.profile

import androidx.compose.runtime.withFrameNanos
import b2.z_2
import kotlinx.coroutines.CoroutineScope

// Waits two frames, then tries the item at targetIndex if it exists.
internal suspend fun CoroutineScope.updateRecordingState(
    itemList: List<z_2>,
    targetIndex: Int,
) {
    // Waits two frames before touching the item.
    repeat(2) {
        withFrameNanos { }
    }
    // Indices out of range, including negative ones, do nothing.
    if (itemList.isNotEmpty() && targetIndex in itemList.indices) {
        // Exceptions from a() are swallowed.
        runCatching { itemList[targetIndex].a() }
    }
}
