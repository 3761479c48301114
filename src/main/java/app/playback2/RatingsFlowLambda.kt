/*
 * Serves a flow of ratings for contentId, chosen by sourceKind. Kind 0 treats source as a progress
 * repository and the argument as a number. Any other kind treats source as a detail view model and
 * the argument as a season string. Either way every value is forwarded into the given collector.
 */
package app.playback2

import app.flow.WatchProgressRepository
import app.ui.detail.DetailViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class RatingsFlowLambda(
    val sourceKind: Int,
    val source: Any,
    val contentId: String
) {
    var collector: FlowCollector<Any?>? = null
    var argument: Any? = null

    suspend fun invoke(collector: FlowCollector<Any?>, argument: Any?) {
        this.collector = collector
        this.argument = argument
        when (sourceKind) {
            0 -> {
                // A non-Number argument here, or a source of another type, throws
                // ClassCastException.
                val progress = (argument as Number).toInt()
                val ratings = (source as ProgressRepositoryImpl).observe(progress, contentId)
                collector.emitAll(ratings)
            }

            else -> {
                val season = argument as String
                val ratings = WatchProgressRepository.observe(
                    (source as DetailViewModel).dataSource,
                    contentId,
                    season
                )
                collector.emitAll(ratings)
            }
        }
    }
}
