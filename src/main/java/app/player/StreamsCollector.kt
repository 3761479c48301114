/*
 * Folds each emitted load result into the player view model's UI state. On success, the new addon
 * groups are ordered by the collector's own addon list and flattened; the flat list may be merged
 * by stream key with streams already in state, given badges carried over from older streams,
 * filtered by the selected addon, and written back through a compare-and-set retry loop. After
 * that commit it may launch one auto-play job, guarded by the shared flag, and it launches a fetch
 * for listed addons not yet in fetchedAddonNames. Errors and empty results only change the loading
 * and error fields, through the same kind of retry loop.
 */
package app.player

import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.Stream

import app.playback.AddonStreamUtils as StreamsHoist
import app.playback.StringBuilderHelper
import app.speedtest.LoadEmpty
import app.speedtest.LoadResult
import app.speedtest.LoadSuccess
import app.speedtest.StreamsError

import java.util.ArrayList
import java.util.LinkedHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

/**
 * Collects source stream load results and folds them into the player UI state.
 */
class StreamsCollector(
    val addons: List<AddonStreams>,
    val viewModel: PlayerViewModel2,
    val autoStartFlag: Ref.BooleanRef,
    val limitLow: Int?,
    val limitHigh: Int?,
    val skipKeys: Set<String>,
    val mergeEnabled: Boolean
) : FlowCollector<Any?> {
    /**
     * The value is cast to LoadResult without a check, so any other type throws
     * ClassCastException. A LoadResult that is none of the three handled kinds leaves state
     * unchanged.
     */
    override suspend fun emit(value: Any?) {
        val res = value as LoadResult<*>
        if (res is LoadSuccess<*>) {
            // Groups are ordered by the names of the addons passed to the constructor, and that
            // order carries into the flat list and the addon names below.
            val groups = StreamsHoist.orderByAddons(res.data as List<AddonStreams>, addons.map { it.addonName }) as Iterable<AddonStreams>

            val flat = ArrayList<Stream>()
            for (g in groups) {
                flat.addAll(g.streams)
            }

            val addonNames = ArrayList<String>()
            for (g in groups) {
                addonNames.add(g.addonName)
            }

            // Each pass reads the current state, builds a whole new state from it and commits only
            // if uiState still holds that same snapshot. Otherwise it rebuilds from the fresh
            // state, and every derived value is recomputed inside the loop, so a retry never mixes
            // old and new state.
            while (true) {
                val state = viewModel.uiState.value
                // Streams already in state go in first and new ones overwrite entries with an
                // equal streamKey, while LinkedHashMap keeps each key's first position. For
                // example, old [A, B] and new [B', C] give [A, B', C].
                val result = if (mergeEnabled && !state.sourceAllStreams.isEmpty()) {
                    val merged = LinkedHashMap<Any?, Stream>()
                    for (s in state.sourceAllStreams.flatMap { it.streams }) {
                        merged.put(StreamResolver.streamKey(s), s)
                    }
                    for (s in flat) {
                        merged.put(StreamResolver.streamKey(s), s)
                    }
                    merged.values.toList()
                } else {
                    flat
                }

                val patched = state.sourceAllStreams.flatMap { it.streams }
                val hasAddons = state.sourceAvailableAddons

                // Only older streams that have badges are used as donors, keyed by badgeKey; a
                // later donor with the same key replaces an earlier one.
                val badgeSource = ArrayList<Stream>()
                for (s in patched as Iterable<*>) {
                    val stream = s as Stream
                    if (!stream.badges.isEmpty()) {
                        badgeSource.add(stream)
                    }
                }

                val oldBadgesKey = LinkedHashMap<Any?, Stream>(StringBuilderHelper.mapCapacity(badgeSource, 16))
                for (item in badgeSource) {
                    oldBadgesKey.put(StreamResolver.badgeKey(item), item)
                }

                var list7 = result
                if (!oldBadgesKey.isEmpty()) {
                    val mapped = ArrayList<Stream>(result.size)
                    for (s in result) {
                        val badgeMatch = oldBadgesKey.get(StreamResolver.badgeKey(s))
                        var temp = s
                        // A stream takes the donor's badges only when it has none of its own, so
                        // badges already present are never overwritten.
                        if (badgeMatch != null && s.badges.isEmpty()) {
                            temp = s.copy(badges = badgeMatch.badges)
                        }
                        mapped.add(temp)
                    }
                    list7 = mapped
                }

                // With merging on, names already known come first and new ones follow, with
                // duplicates removed; otherwise only this result's addon names are kept.
                val names = if (mergeEnabled && !hasAddons.isEmpty()) {
                    (hasAddons + addonNames).distinct()
                } else {
                    addonNames
                }

                val selectedName = state.sourceSelectedAddonFilter
                // A null filter keeps every stream; otherwise only streams whose addonName equals
                // the selection exactly are kept.
                val apply = if (selectedName == null) {
                    list7
                } else {
                    val filtered = ArrayList<Stream>()
                    for (s in list7) {
                        if (s.addonName == selectedName) {
                            filtered.add(s)
                        }
                    }
                    filtered
                }

                // This field gets the whole filtered list, while the cap below applies only to
                // sourceStreams. sourceAllStreams stores the unfiltered list7.
                viewModel.fullFilteredStreams = apply

                // Only the first 100 streams are shown
                val first = if (apply.size > 100) apply.subList(0, 100) else apply
                // Chips are merged with the addon names of this result only, not with the merged
                // name list.
                val group2 = StreamResolver.mergeChips(state.sourceChips, ArrayList<String>().also { list ->
                    for (g in groups) {
                        list.add(g.addonName)
                    }
                })
                val copied = state.copy(
                    isLoadingSourceStreams = false,
                    sourceStreamsError = null,
                    sourceAllStreams = groupByAddon(list7),
                    sourceStreams = groupByAddon(first),
                    sourceAvailableAddons = names,
                    sourceChips = group2
                )
                if (viewModel.uiState.compareAndSet(state, copied)) break
            }

            // Auto-play starts at most once per shared flag. The flag is set before launching, and
            // only streams from this result, not merged ones, are tested with matchesAutoPlay.
            if (!autoStartFlag.element && !flat.isEmpty()) {
                val hasEnabled = flat.any { StreamResolver.matchesAutoPlay(it) }
                if (hasEnabled) {
                    autoStartFlag.element = true
                    viewModel.scope.launch(block = AutoPlayJob(viewModel, flat, limitLow, limitHigh, skipKeys, null, 1))
                }
            }

            // This reads state after the commit, so merged names count too. Any name missing from
            // fetchedAddonNames is fetched on Dispatchers.Default, and the new job is stored in
            // sourceStreamsJob.
            val pendingAddons = viewModel.uiState.value.sourceAvailableAddons
            val newAddons = ArrayList<String>()
            for (name in pendingAddons) {
                val nm = name as String
                if (!viewModel.fetchedAddonNames.contains(nm)) {
                    newAddons.add(name)
                }
            }

            if (!newAddons.isEmpty()) {
                viewModel.sourceStreamsJob = viewModel.scope.launch(
                    Dispatchers.Default,
                    block = { viewModel.fetchAddonStreams(newAddons) }
                )
            }
        } else if (res is StreamsError) {
            while (true) {
                val state = viewModel.uiState.value
                // An error keeps the streams already shown and only sets the message and clears
                // loading.
                val copied = state.copy(isLoadingSourceStreams = false, sourceStreamsError = res.message)
                if (viewModel.uiState.compareAndSet(state, copied)) break
            }
        } else if (res == LoadEmpty) {
            while (true) {
                val state = viewModel.uiState.value
                // An empty result sets loading without clearing either the streams or any earlier
                // error.
                val copied = state.copy(isLoadingSourceStreams = true)
                if (viewModel.uiState.compareAndSet(state, copied)) break
            }
        }
    }
}
