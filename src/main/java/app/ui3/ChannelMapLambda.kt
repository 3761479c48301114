/*
 * Computes a derived value chosen by `kind`. Kind 0 shifts every EPG program time in a
 * channel-keyed schedule by `offsetMinutes`. Any other kind reads a `LibraryUiState` and pairs the
 * offset with its source mode, list key and sort option.
 */
package app.ui3

import app.library2.LibraryUiState
import app.livetv2.EpgProgram

class ChannelMapLambda(
    private val kind: Int,
    private val offsetMinutes: Int,
    private val sourceMap: Any?,
) {
    @Suppress("UNCHECKED_CAST")
    fun invoke(): Any = when (kind) {
        0 -> shiftPrograms(sourceMap as Map<String, List<EpgProgram>>, offsetMinutes)
        else -> {
            val uiState = sourceMap as LibraryUiState
            // For example, offset 5 with tracking unauthenticated gives (5, Triple(null, listKey,
            // sort)), so the source mode only counts once tracking is authenticated.
            offsetMinutes to Triple(
                if (!uiState.isTrackingAuthenticated) null else uiState.sourceMode,
                uiState.selectedListKey,
                uiState.selectedSortOption,
            )
        }
    }

    // Moves every program's start and stop by the given number of minutes.
    private fun shiftPrograms(schedule: Map<String, List<EpgProgram>>, minutes: Int): Map<String, List<EpgProgram>> =
        if (minutes == 0) {
            // A zero offset returns the same map instance without copying any program.
            schedule
        } else {
            // Converting to Long before multiplying avoids Int overflow; 90 minutes gives
            // 5_400_000 ms.
            val shiftMillis = minutes.toLong() * 60_000L
            schedule.mapValues { (_, programs) ->
                programs.map { program ->
                    program.copy(startMs = program.startMs + shiftMillis, stopMs = program.stopMs + shiftMillis)
                }
            }
        }
}
