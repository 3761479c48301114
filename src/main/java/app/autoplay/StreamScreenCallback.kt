/*
 * Provides a no-argument callback that acts according to caseIndex. Cases 0 and 1 send refresh and
 * retry events to the controller, and case 2 shows more streams. These three return Unit, while
 * the remaining cases return a localized string.
 */
package app.autoplay

import com.sysalin.livetv.R

class StreamScreenCallback(
    private val viewModel: AutoNextController,
    private val caseIndex: Int
) : () -> Any {
    override fun invoke(): Any {
        when (caseIndex) {
            0 ->  viewModel.handle(OnRefresh.INSTANCE)
            1 ->  viewModel.handle(OnRetry.INSTANCE)
            2 ->  {
                // Reveal up to 100 more streams from the full list.
                val s = viewModel.uiState
                val visibleCount = s.value.filteredStreams.size
                val total = viewModel.streams.size
                if (visibleCount < total) {
                    // With 150 visible and 320 total, the next count is 250; a later call takes it
                    // to 320. Once all streams are visible, nothing happens.
                    val nextCount = minOf(visibleCount + 100, total)
                    while (true) {
                        val cur = s.value
                        if (s.compareAndSet(cur, cur.copy(filteredStreams = viewModel.streams.subList(0, nextCount)))) break
                    }
                }
            }
            3 ->  return viewModel.context.getString(R.string.stream_embedded_group)
            else ->  return viewModel.context.getString(R.string.stream_embedded_fallback_name)
        }
        return Unit
    }
}
