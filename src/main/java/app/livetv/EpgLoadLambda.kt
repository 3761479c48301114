/*
 * Reads channel logos from a JSON file in the repository's data directory and builds the guide
 * window around now for the selected channel. Any failure is swallowed: logos fall back to an
 * empty map and the window to null.
 */
package app.livetv

import java.io.File
import json.JsonRecord

internal fun LiveTvRepository.loadEpgLogos(): Map<String, String> {
	return runCatching {
		val f = File(dataDir, "epg_logos.json")
		if (!f.exists()) return@runCatching emptyMap()
		val logos = JsonRecord(f.readText())
		val m = HashMap<String, String>(logos.map.size)
			.apply {
				val keys = logos.keys()
				while (keys.hasNext()) {
					val key = keys.next() as String
					val value = logos.readString(key, "")
					if (value.isBlank()) continue
					this[key] = value
				}
			}
		return@runCatching m
	}
		.getOrDefault(emptyMap<String, String>())
}

internal fun LiveTvRepository.loadProgramWindow(): ProgramWindow? {
	return runCatching {
		val nowMs = System.currentTimeMillis()
		// The window spans one hour back to four hours ahead, in milliseconds.
		val from = nowMs - 3_600_000L
		val to = nowMs + 4 * 3_600_000L
		val currentChannelId = userState.selectedChannelId() ?: return@runCatching null
		val ids = channelIds()
		var window: Map<*, *> = emptyMap<Any?, Any?>()
		if (ids.isNotEmpty()) window = epgDatabase.query(
			from,
			to,
			byChannel = true,
			channelIds = ids,
		)
		ProgramWindow(
				currentChannelId,
				from,
				to,
				window,
		)
	}
		.getOrNull()
}
