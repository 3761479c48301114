/*
 * Rebuilds the live TV guide from the downloaded EPG files. Each file is streamed through
 * EpgParser, and its XMLTV channels are matched to playlist channels by lowercased tvg id or by
 * normalized name, while user overrides pin single channels to a chosen source and id. Matches
 * from all sources compete by score in one shared map, so the programme map, the channel
 * assignments, the per-source channel lists and the icons are built only after every file is read.
 * The results are then published into repository state and the guide is stored; if storing
 * succeeds, the published programmes are trimmed to the repository's guide window.
 */
package app.livetv

import android.util.Log
import app.livetv2.EpgAssignment
import app.livetv2.EpgChannelEntry
import app.livetv2.EpgProgram
import app.livetv2.EpgSourceChannels
import app.livetv2.LiveChannel
import app.livetv2.LiveTvSettings
import app.ui.helpers.TextNormalizer
import kotlinx.coroutines.flow.first
import kotlin.jvm.internal.Ref
import java.net.URI

/**
 * Parses every downloaded EPG source, matches its channels to the playlist
 * channels, then publishes and stores the resulting guide.
 */
internal class EpgRefreshLambda(
    private val repository: LiveTvRepository,
    private val config: LiveTvSettings,
    private val sources: List<EpgTarget>,
) {
    /**
     * With no channels, only the programme map is cleared; assignments, source lists and icons
     * keep their previous values.
     */
    suspend fun run() {
        val channels = repository.channels.value
        if (channels.isEmpty()) { repository.programs.value = emptyMap(); return }

        val now = System.currentTimeMillis()
        // Worked example: epgPastHours 0 is raised to 1, giving now minus 3,600,000 ms;
        // epgFutureDays 2 gives now plus 2*24*3,600,000 = 172,800,000 ms.
        val windowStart = now - config.epgPastHours.coerceAtLeast(1) * 3_600_000L
        val windowEnd =
            now + config.epgFutureDays.coerceAtLeast(1) * 24 * 3_600_000L

        // Overrides only count for channels that still exist.
        val overrides = repository.userState.state.first().epgOverrides
        val validOverrides = LinkedHashMap<String, EpgAssignment>()
        // Each override costs a linear scan of the channel list, and the LinkedHashMap keeps the
        // overrides in their stored order.
        for ((key, ref) in overrides) if (channels.any { it.key == key }) validOverrides[key] = ref
        val byEpgId = HashMap<String, MutableList<LiveChannel>>()
        val byName = HashMap<String, MutableList<LiveChannel>>()
        for (channel in channels) {
            // Overridden channels are left out of both indexes, so neither the parser nor the
            // fallback below can match them automatically.
            if (channel.key in validOverrides) continue
            channel.tvgId?.lowercase()?.let { byEpgId.getOrPut(it) { mutableListOf() }.add(channel) }
            TextNormalizer.normalizeTitle(channel.tvgName.orEmpty()).ifEmpty { null }
                ?.let { byName.getOrPut(it) { mutableListOf() }.add(channel) }
            // A channel is filed under both its tvgName and its name; when the two normalize
            // alike, it is added twice to the same list.
            TextNormalizer.normalizeTitle(channel.name).ifEmpty { null }
                ?.let { byName.getOrPut(it) { mutableListOf() }.add(channel) }
        }

        // managed holds the best-scoring candidate per channel key across all sources;
        // overridePrograms holds the programmes for pinned channels.
        val managed = HashMap<String, Candidate>()
        val overridePrograms = HashMap<String, List<EpgProgram>>()
        val xml = ArrayList<EpgSourceChannels>()

        // One parsed source: its display label and its sorted channel list.
        class Attempt(val source: EpgTarget, val label: String, val tree: List<EpgChannelEntry>)
        val attempts = ArrayList<Attempt>()
        for ((i, source) in sources.withIndex()) {
            val file = repository.epgFile(source.fileId)
            // A missing file is skipped entirely: no Attempt, no pinned programmes and no match
            // count.
            if (file.exists()) {
                // The length is raised to at least 1, so an empty file still passes a positive
                // total to reportEpgProgress.
                val bytes = file.length().coerceAtLeast(1)
                // For example, the second of three sources gets " (2 of 3)".
                val progressSuffix =
                    if (sources.size > 1) " (${i + 1} of ${sources.size})" else ""
                // One LongRef per source is handed to every progress call of that source, so
                // reportEpgProgress can keep its last reported value there.
                val lastReport = Ref.LongRef()
                val onProgress: (Long) -> Unit = { read ->
                    repository.reportEpgProgress(lastReport, source, progressSuffix, read, bytes)
                }
                // Overrides that point into this source.
                val pinned = LinkedHashMap<String, EpgAssignment>()
                for (entry in validOverrides) {
                    if (entry.value.sourceId == source.fileId) pinned[entry.key] = entry.value
                }
                val exact = HashMap<String, LinkedHashSet<LiveChannel>>()
                val fuzzy = HashMap<String, LinkedHashSet<LiveChannel>>()
                // A parse failure is only logged. The source then adds no Attempt, no override
                // programmes, no matches and no match count.
                runCatching {
                    LiveTvRepository.openEpg(file, onProgress).use {
                        EpgParser.parse(
                            input = it,
                            windowStart = windowStart,
                            windowEnd = windowEnd,
                            consumer = EpgParser.buildXmltvConsumer(
                                exactTvgIds = exact,
                                fuzzyNames = fuzzy,
                                done = pinned,
                                byEpgId = byEpgId,
                                byName = byName,
                            ),
                        )
                    }
                }
                    .onFailure { Log.w("LiveTvRepository", "EPG parse ${source.name} failed", it) }
                    .getOrNull()?.let { result ->
                    // Without a <channel> list, fall back to the ids seen in
                    // <programme>, with no names and no icon.
                    val tree: List<EpgChannelEntry> =
                        if (result.channels.isNotEmpty()) result.channels.values.map {
                            EpgChannelEntry(
                                id = it.id,
                                names = it.displayNames,
                                icon = it.icon,
                            )
                        } else result.programs.keys.map {
                            EpgChannelEntry(id = it, icon = null, names = emptyList())
                        }
                    attempts += Attempt(
                        source,
                        runCatching { URI(source.url).host?.removePrefix("www.") }
                            .getOrNull()
                            ?.takeIf { it.isNotBlank() }
                            ?: source.name,
                        tree.sortedWith(compareBy { it.displayName.lowercase() }),
                    )
                    // An id that is absent from the source still leaves an entry for the channel,
                    // built from an empty list.
                    for ((key, ref) in pinned) {
                        val programs = result.programs[ref.xmltvId].orEmpty()
                        overridePrograms[key] = repository.scrubGrid(programs)
                    }

                    // When the parser matched nothing, match the XMLTV ids of
                    // the <programme> blocks directly.
                    if (exact.isEmpty() && fuzzy.isEmpty()) {
                        // exact and fuzzy keep the original-case epgId, so mergeMatches can look
                        // it up in result.programs.
                        for (epgId in result.programs.keys) {
                            byEpgId[epgId.lowercase()]?.let { channels ->
                                exact.getOrPut(epgId) { LinkedHashSet() }.addAll(channels)
                            }
                            byName[TextNormalizer.normalizeTitle(epgId)]?.let { channels ->
                                fuzzy.getOrPut(epgId) { LinkedHashSet() }.addAll(channels)
                            }
                        }
                    }
                    // Number of programmes matched from this source.
                    val gotProgramme = Ref.IntRef()
                    // Exact matches are merged before fuzzy ones. Because only a strictly higher
                    // score replaces a candidate, an exact and a fuzzy match with equal coverage
                    // both keep the exact one.
                    for ((epgId, targets) in exact) {
                        mergeMatches(
                            result,
                            repository,
                            gotProgramme,
                            index = i,
                            done = managed,
                            source = source,
                            epgId = epgId,
                            targets = targets,
                            exact = true,
                        )
                    }
                    for ((epgId, targets) in fuzzy) {
                        mergeMatches(
                            result,
                            repository,
                            gotProgramme,
                            index = i,
                            done = managed,
                            source = source,
                            epgId = epgId,
                            targets = targets,
                            exact = false,
                        )
                    }
                    // gotProgramme counts the programmes of every merged id, including ones that
                    // lost to a higher-scoring candidate.
                    val sourceId = source.sourceId
                    if (sourceId != null) {
                        repository.userState.update { state ->
                            state.withEpgMatchCount(sourceId, gotProgramme.element)
                        }
                    }
                }
            }
        }

        // Maps only after the loop — two sources may match the same channel.
        val programs = HashMap<String, List<EpgProgram>>()
        // already maps each channel key to the source and XMLTV id whose programmes it received.
        val already = HashMap<String, EpgAssignment>()
        for ((key, candidate) in managed) {
            programs[key] = candidate.programs
            already[key] = EpgAssignment(candidate.sourceId, candidate.xmltvId)
        }
        // Programmes of pinned channels are added on top of the automatic matches.
        programs.putAll(overridePrograms)
        // Channels pinned to no guide get none.
        for (key in validOverrides.filterValues { it.sourceId == "__none__" }.keys) {
            programs.remove(key); already.remove(key)
        }

        // Every id used from each source, by matches and by overrides.
        val usedIdsBySource = HashMap<String, HashSet<String>>()
        // Override ids are counted as used even when the source lacked them or the parse failed.
        for (ref in already.values) {
            usedIdsBySource.getOrPut(ref.sourceId) { HashSet() }.add(ref.xmltvId)
        }
        for (ref in validOverrides.values) {
            usedIdsBySource.getOrPut(ref.sourceId) { HashSet() }.add(ref.xmltvId)
        }

        // There is one EpgSourceChannels per parsed source, in source order.
        for (attempt in attempts) {
            xml += EpgSourceChannels(
                sourceId = attempt.source.fileId,
                name = attempt.source.name,
                label = attempt.label,
                channels = attempt.tree,
                usedIds = usedIdsBySource[attempt.source.fileId].orEmpty(),
            )
        }
        repository.programIds.value = already
        repository.xmltvSources.value = xml
        repository.applyChannelFilter(sources, xml)

        // Channel icons of each source, by XMLTV id.
        val iconsBySource = attempts.associate { attempt ->
            attempt.source.fileId to
                attempt.tree.mapNotNull { entry ->
                    entry.icon?.takeIf { it.isNotBlank() }?.let { entry.id to it }
                }.toMap()
        }

        val iconsByChannel = HashMap<String, String>()
        // In the map sum, an override replaces an automatic assignment with the same key. Entries
        // from the programme-id fallback carry no icon, so they add nothing here.
        for ((key, ref) in already + validOverrides) {
            iconsBySource[ref.sourceId]?.get(ref.xmltvId)?.let { iconsByChannel[key] = it }
        }
        repository.guideIcons.value = iconsByChannel
        repository.warmLogoCache(iconsByChannel)

        // Publish the full guide and store it; once stored, keep only the
        // programmes inside the guide window.
        repository.programs.value = programs
        repository.filteredForTimezone = false
        runCatching {
            // The full programmes are stored together with the assignments, keyed by a fingerprint
            // of the settings and sources.
            repository.epgDatabase.storeGuide(repository.guideFingerprint(config, sources), programs, already)
        }
            .onFailure {
                // On failure the full guide stays published, and the window is set to the whole
                // Long range.
                Log.w("LiveTvRepository", "Couldn't store the guide", it)
                repository.guideLoadedForTv = false
                repository.guideWindowStart = Long.MIN_VALUE
                repository.guideWindowEnd = Long.MAX_VALUE
            }
            .onSuccess {
                repository.hasStoredGuide = true
                // These values shadow the locals computed at the start of run.
                val (windowStart, windowEnd) = repository.guideWindowMs()
                // Overlap test: for a 10:00–14:00 window, a 9:30–10:15 programme is kept and a
                // 9:00–10:00 one is dropped; channels left empty are removed.
                repository.programs.value = programs.mapValues { (_, list) ->
                    list.filter { it.stopMs > windowStart && it.startMs < windowEnd }
                }.filterValues { it.isNotEmpty() }
                repository.guideWindowStart = windowStart
                repository.guideWindowEnd = windowEnd
                repository.guideLoadedForTv = true
            }
    }

    private companion object {
        // Gives every target channel the programmes of epgId unless it already
        // has a candidate with at least the same score. An exact id match
        // scores higher, and later sources score lower.
        fun mergeMatches(
            result: XmltvResult,
            repository: LiveTvRepository,
            gotProgramme: Ref.IntRef,
            index: Int,
            done: HashMap<String, Candidate>,
            source: EpgTarget,
            epgId: String,
            targets: Set<LiveChannel>,
            exact: Boolean,
        ) {
            // An id without programmes, or whose programmes scrubGrid empties, adds nothing to the
            // count and gives no candidate.
            val programs = result.programs[epgId] ?: return
            val parsed = repository.scrubGrid(programs)
            if (parsed.isEmpty()) return
            gotProgramme.element += parsed.size
            // Worked example: good coverage from fuzzy source 0 scores 4000, while an exact match
            // without coverage from source 1 scores 2000 - 1 = 1999, so coverage outweighs
            // exactness.
            val score = (if (repository.coverageOk(parsed)) 4000 else 0) +
                (if (exact) 2000 else 0) -
                index
            for (channel in targets) {
                val current = done[channel.key]
                // On equal scores the first candidate stays. Two exact ids of one source that both
                // reach a channel keep whichever the HashMap yields first.
                if (current != null && score <= current.score) continue
                done[channel.key] = Candidate(sourceId = source.fileId, xmltvId = epgId, score = score, programs = parsed)
            }
        }
    }
}
