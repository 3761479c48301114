/*
 * Feeds continue-watching sort-mode emissions into the host view model; skipFirst is a
 * caller-owned mutable flag, so its state persists across emissions.
 */
package app.home3

import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal class SortModeCollector(private val skipFirst: Ref.BooleanRef, private val host: HomeViewModel) : FlowCollector<ContinueWatchingSortMode> {
    override suspend fun emit(value: ContinueWatchingSortMode) {
        host.sortMode = value

        // The first emission only stores the sort mode.
        if (skipFirst.element) {
            skipFirst.element = false
            return
        }

        // The reset runs after sortMode is updated, so it sees the new mode.
        host.resetState()
    }
}
