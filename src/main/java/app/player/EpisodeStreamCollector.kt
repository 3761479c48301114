package app.player

import app.ui4.LoadState
import app.ui4.SourceChipItem
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.Video
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlin.jvm.internal.Ref

/**
 * StreamLoader's collector of one episode's streams: each emission (every addon's lists so far)
 * becomes the episode panel's lists, in the installed addons' order ([addonNames]), with the
 * picked addon filter applied; an addon that answered gets a done chip. Answers for another
 * episode than the one the state names, or after [timedOut] is set, are dropped.
 */
class EpisodeStreamCollector(
    private val addonNames: List<String>,
    private val viewModel: PlayerViewModel2,
    private val timedOut: Ref.BooleanRef,
    private val video: Video,
    private val orderedNames: Set<String>,
) : FlowCollector<List<AddonStreams>> {
    override suspend fun emit(value: List<AddonStreams>) {
        if (timedOut.element) return
        val streams = value.sortedBy { group -> addonNames.indexOf(group.addonName).let { if (it < 0) Int.MAX_VALUE else it } }
        val answered = streams.map { it.addonName }.toSet()
        viewModel.uiState.update { state ->
            if (state.episodeStreamsVideoId != video.id) return@update state
            val names = (orderedNames.filter { it in answered || state.episodeSourceChips.any { chip -> chip.name == it } } +
                streams.map { it.addonName }).distinct()
            state.copy(
                isLoadingEpisodeStreams = false,
                showSourcesLoadingDialog = false,
                episodeAllStreams = streams,
                episodeStreams = filterByAddon(state.episodeSelectedAddonFilter, streams),
                episodeAvailableAddons = names,
                episodeSourceChips = names.map { name ->
                    val old = state.episodeSourceChips.firstOrNull { it.name == name }
                    SourceChipItem(name, if (name in answered) LoadState.SUCCESS else old?.status ?: LoadState.LOADING)
                },
            )
        }
    }
}

/** The addon the episode panel lists first: the playing stream's addon, else the first of the pick order, and its id. */
data class PredicateSource(
    val preferredSource: String?,
    val defaultSource: String?,
    val sourceTag: String?,
)
