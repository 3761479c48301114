package app.player

import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.Stream

/** [streams] with [original] replaced by [resolved] in each addon's list; the same list when [original] is in none. */
fun resolveStreams(vm: PlayerViewModel, streams: List<AddonStreams>, original: Stream, resolved: Stream): List<AddonStreams> {
    if (streams.none { original in it.streams }) return streams
    return streams.map { group -> if (original in group.streams) group.copy(streams = group.streams.map { if (it == original) resolved else it }) else group }
}

/** The addon lists of [addonName] only; all of them when no addon is picked. */
fun filterByAddon(addonName: String?, streams: List<AddonStreams>): List<AddonStreams> =
    if (addonName == null) streams else streams.filter { it.addonName == addonName }

/** [streams] as one list per addon (by addon name), in the order the addons first appear. */
fun groupByAddon(streams: List<Stream>): List<AddonStreams> =
    streams.groupBy { it.addonName }.map { (name, list) -> AddonStreams(name, list.firstNotNullOfOrNull { it.addonLogo }, list) }
