/*
 * Computes which index a pager should show and writes it to the int state. In mode 0 it finds the
 * live channel whose key matches the playback state's channel key; if none matches, it falls back
 * to the current index clamped to the list bounds. In other modes it looks only at show entries:
 * first the one airing at the current time, else the first starting at or after it, else the last
 * show, else 0.
 */
package app.ui3

import app.livetv2.LiveChannel
import app.domain.playback.LivePlaybackState
import runtime.MutableIntState
import runtime.StateHolder2

class FocusIndexUpdater(
    private val items: List<*>,
    private val selectedKey: StateHolder2<*>,
    private val pagerState: MutableIntState,
    private val mode: Int
) {

    suspend fun run() {

        when (mode) {

            0 -> {

                var channelIndex = -1

                var position = 0
                // Each item must be a LiveChannel and the state value a LivePlaybackState; any
                // other type throws ClassCastException.
                for (item in items) {

                    item as LiveChannel

                    val key = item.key
                    val selected = selectedKey.value as LivePlaybackState

                    if (key == selected.channelKey) {
                        channelIndex = position
                        break
                    }
                    position++
                }

                if (channelIndex < 0) {

                    val current = pagerState.intValue

                    // For example, a current value of 7 with 5 items gives 4. With an empty list
                    // the range is 0..0, so 0 is written.
                    channelIndex = current.coerceIn(0, (items.size - 1).coerceAtLeast(0))
                }

                pagerState.intValue = channelIndex
            }

            else -> {

                // An empty list leaves the pager state untouched.
                if (items.isNotEmpty()) {

                    var firstShowPlayingIndex = -1

                    for ((i, item) in items.withIndex()) {

                        if (item is ShowKey) {

                            val timeMs = PlayerDefaults.currentTimeOf(selectedKey)
                            val program = item.program

                            // Start is inclusive and stop is exclusive, so a show ending exactly
                            // at the time does not match.
                            if (timeMs >= program.startMs &&
                                (selectedKey.value as Number).toLong() < program.stopMs
                            ) {
                                firstShowPlayingIndex = i
                                break
                            }
                        }
                    }

                    var index = -1

                    for ((i, item) in items.withIndex()) {

                        if (item is ShowKey &&
                            item.program.startMs >= PlayerDefaults.currentTimeOf(selectedKey)
                        ) {
                            index = i
                            break
                        }
                    }

                    if (firstShowPlayingIndex < 0) {

                        if (index < 0) {

                            var lastShowIndex = -1

                            for (i in items.indices.reversed()) {

                                if (items[i] is ShowKey) {
                                    lastShowIndex = i
                                    break
                                }
                            }

                            // When there is no show at all, coerceAtLeast turns -1 into 0.
                            firstShowPlayingIndex = lastShowIndex.coerceAtLeast(0)

                        } else {
                            firstShowPlayingIndex = index
                        }
                    }

                    pagerState.intValue = firstShowPlayingIndex
                }
            }
        }
    }
}
