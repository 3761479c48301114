package app.ui.detail

import app.addons.ui.CatalogCountSuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Stores the episode id under [episodeNumber]. When [progressTracker] reads 19,
 * launches [CatalogCountSuspendLambda] for the target index unless that item is
 * among the visible items with a non-negative `l`.
 */
class EpisodeIdCallback(
    val episodeIdByNumber: MutableMap<Int, String>,
    val episodeNumber: Int,
    val useAltSeason: Boolean,
    val seriesState: g0.f0_2,
    val scope: CoroutineScope,
    val progressTracker: g1.p1_2,
) : (String) -> Unit {
    override fun invoke(episodeId: String) {
        // The id is stored before the check, so it is kept even when no count is loaded.
        episodeIdByNumber[episodeNumber] = episodeId
        if (progressTracker.h() == 19) {
            // Gives 2 when useAltSeason is set, otherwise 1.
            val seasonNumber = (if (useAltSeason) 1 else 0) + 1
            val knownCount = (seriesState.h().k
                .firstOrNull { (it as g0.t_2).a == seasonNumber }
                as g0.t_2?)?.l
            // Null means no entry for this season yet; a negative l also counts as unknown.
            if (knownCount == null || knownCount < 0) {
                scope.launch(block = CatalogCountSuspendLambda(seasonNumber, 1, seriesState))
            }
        }
    }
}
