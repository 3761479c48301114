/*
 * Packs a progress snapshot, a page number and five positional arguments into a BlurParams value.
 */
package app.home3

import com.sysalin.tv.domain.model.ContinueWatchingSortMode

class ContinueWatchingStateBuilder(
    private val state: ProgressSnapshot,
    private val args: Array<Any?>,
    private val page: Int
) {
    @Suppress("UNCHECKED_CAST")
    fun build(): BlurParams {
        // Each args slot is cast to a fixed type, so the array must hold, in order, an Int, a
        // Set<String>, two Booleans and a ContinueWatchingSortMode.
        return BlurParams(
            state.items,
            state.nextUpSeeds,
            args[0] as Int,
            args[1] as Set<String>,
            args[2] as Boolean,
            args[3] as Boolean,
            args[4] as ContinueWatchingSortMode,
            page,
            state.hasLoadedRemoteProgress
        )
    }
}
