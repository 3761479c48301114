/*
 * Assigns guide (XMLTV) schedules to live channels and publishes the result to the repository's
 * in-memory state and, when enabled, its database. Channels with an explicit assignment use it
 * directly. Channels mapped to null are auto-matched against the guide catalog by tvg-id or
 * normalized name, and each candidate is scored. Each guide file is parsed at most once, limited
 * to the needed channel ids and a time window from settings. The per-channel programs and icons
 * then replace the previous entries for every input key, and saveAll mirrors the same replacement
 * in one SQLite transaction.
 */
package app.livetv

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.livetv2.EpgAssignment
import app.livetv2.EpgProgram
import app.livetv2.LiveChannel
import app.livetv2.DebugLog
import app.livetv2.EpgSourceChannels
import app.livetv2.LiveTvSettings
import app.ui.helpers.TextNormalizer
import kotlinx.coroutines.flow.first
import kotlin.collections.HashMap
import java.util.Locale
import kotlin.io.use

/**
 * inputMappings is keyed by channel key: a non-null assignment is used as given, null asks for
 * auto-matching, and an assignment whose sourceId is "__none__" is neither, so that channel only
 * has its old data cleared.
 */
internal class EpgAssignJob(
    private val repository: LiveTvRepository,
    private val inputMappings: Map<String, EpgAssignment?>
) {
    /**
     * Returns false only when channels need auto-matching but the guide catalog is empty; in that
     * case nothing is written. Otherwise it returns true, even if no guide file could be read.
     */
    suspend operator fun invoke(): Boolean {
        val settings = repository.store.settings.first()
        val guides = repository.xmltvSources.value
        val now = System.currentTimeMillis()
        // Both settings are clamped to at least 1, so epgPastHours 0 and epgFutureDays 2 give a
        // window from now minus 3,600,000 ms to now plus 172,800,000 ms.
        val hours = settings.epgPastHours.coerceAtLeast(1).toLong() * 3_600_000L
        val days = settings.epgFutureDays.coerceAtLeast(1).toLong()
        val futureMs = days * 24L * 3_600_000L
        val windowFrom = now - hours
        val windowTo = now + futureMs

        val mappings = linkedMapOf<String, EpgAssignment>()
        for ((key, value) in inputMappings) {
            // Only these explicit assignments skip matching; they keep the insertion order of
            // inputMappings.
            if (value != null && value.sourceId != "__none__") {
                mappings[key] = value
            }
        }
        val assigned = LinkedHashMap(mappings)

        // Null-valued keys are the channels to auto-match; "__none__" entries belong to neither
        // this set nor the explicit set.
        val unmatched = inputMappings.filterValues { it == null }
        val unmatchedKeys = unmatched.keys

        val autoCandidates = HashMap<String, MutableList<MatchCandidate>>()
        if (unmatchedKeys.isNotEmpty()) {
            val catalog = repository.xmltvSources.value
            if (catalog.isEmpty()) {
                return false
            }

            val live = repository.channels.value
            val unmatchedLive: List<LiveChannel> = buildList {
                for (ch in live) {
                    if (unmatchedKeys.contains(ch.key)) add(ch)
                }
            }

            // order is the guide's index in the source list; the scoring below subtracts it, so an
            // earlier guide wins when other factors are equal.
            for ((order, guide) in guides.withIndex()) {
                val group = catalog.firstOrNull { it.sourceId == guide.sourceId }
                if (group == null) continue

                for (live in unmatchedLive) {
                    // A blank tvg-id counts as absent, so such channels can only match by name.
                    val liveTvgId = live.tvgId?.lowercase(Locale.ROOT)?.takeIf { it.isNotBlank() }
                    val liveNames = listOfNotNull(live.tvgName, live.name)
                        .asSequence()
                        .map { TextNormalizer.normalizeTitle(it) }
                        .filter { it.isNotEmpty() }
                        .toSet()

                    for (source in group.channels) {
                        // A tvg-id match compares the guide channel id with the channel's
                        // tvg-id, ignoring case.
                        val idMatchScore = liveTvgId != null &&
                            source.id.lowercase(Locale.ROOT) == liveTvgId
                        // Name matching is tried only without a tvg-id match. It compares
                        // normalized titles from the source's names and id against the channel's
                        // tvg-name and name.
                        val nameMatchScore = !idMatchScore &&
                            liveNames.isNotEmpty() &&
                            (source.names + source.id)
                                .asSequence()
                                .map { TextNormalizer.normalizeTitle(it) }
                                .any { it in liveNames }

                        if (idMatchScore || nameMatchScore) {
                            // A channel can collect several candidates, across guides and within
                            // one guide, and the best one is picked after parsing.
                            autoCandidates.getOrPut(live.key) { mutableListOf() }.add(
                                MatchCandidate(
                                    sourceId = guide.sourceId,
                                    order = order,
                                    xmltvId = source.id,
                                    idMatch = idMatchScore
                                )
                            )
                        }
                    }
                }
            }
        }

        // Collects, per source, every xmltv id needed by an explicit or candidate assignment, so
        // each guide file is parsed once with a filter rather than once per channel.
        val desiredIds = HashMap<String, MutableSet<String>>()
        for (assignment in assigned.values) {
            desiredIds.getOrPut(assignment.sourceId) { HashSet() }.add(assignment.xmltvId)
        }
        autoCandidates.values.flatten().forEach {
            desiredIds.getOrPut(it.sourceId) { HashSet() }.add(it.xmltvId)
        }

        val xmltvResults = HashMap<String, Map<String, List<EpgProgram>>>()
        val xmltvNames = HashMap<String, Map<String, String>>()
        for ((sourceId, xmltvIds) in desiredIds) {
            val guide = guides.firstOrNull { it.sourceId == sourceId } ?: continue
            val file = repository.epgFile(guide.sourceId)
            // A guide without a downloaded file is skipped; its channels then get empty program
            // lists below.
            if (!file.exists()) continue

            repository.postStatus("Reading guide \"${guide.name}\"…")
            val parsed = LiveTvRepository.openEpg(file) {}.use { stream ->
                EpgParser.parse(
                    stream,
                    windowFrom,
                    windowTo
                ) { it in xmltvIds }
            }
            xmltvResults[sourceId] = parsed.programs
            // Despite its name, xmltvNames maps each parsed channel id to its non-blank icon;
            // channels without an icon are left out.
            xmltvNames[sourceId] = parsed.channels
                .mapNotNull { (id, meta) -> meta.icon?.takeIf { it.isNotBlank() }?.let { id to it } }
                .toMap()
        }

        val programsByCh = HashMap<String, List<EpgProgram>>()
        val autoSelected = HashMap<String, EpgAssignment>()
        val guideNames = HashMap<String, String>()

        // Explicit assignments are stored even when empty, so their old programs are still removed
        // from the database.
        for ((channelKey, assignment) in assigned) {
            val parsedPrograms = xmltvResults[assignment.sourceId]?.get(assignment.xmltvId).orEmpty()
            programsByCh[channelKey] = repository.scrubGrid(parsedPrograms)
            xmltvNames[assignment.sourceId]?.get(assignment.xmltvId)?.let { guideNames[channelKey] = it }
        }

        for ((channelKey, candidates) in autoCandidates) {
            var best: Pair<MatchCandidate, List<EpgProgram>>? = null
            var bestScore = Int.MIN_VALUE

            for (candidate in candidates) {
                val parsedPrograms = xmltvResults[candidate.sourceId]?.get(candidate.xmltvId).orEmpty()
                val cleanedPrograms = repository.scrubGrid(parsedPrograms)
                // Candidates whose cleaned schedule is empty are never chosen; if none remain, the
                // channel gets no programs and no auto selection.
                if (cleanedPrograms.isEmpty()) continue

                // Real schedules beat placeholders, tvg-id matches beat name matches, earlier guides win ties.
                val score = (if (!repository.coverageOk(cleanedPrograms)) 0 else 4_000) +
                    (if (candidate.idMatch) 2_000 else 0) -
                    candidate.order

                // Example: a tvg-id match with good coverage from guide 2 scores 4000 + 2000 - 2 =
                // 5998 and beats a name match with good coverage from guide 0 at 4000. Strict
                // greater-than keeps the first of equal scores.
                if (score > bestScore) {
                    bestScore = score
                    best = candidate to cleanedPrograms
                }
            }

            best?.let { (winner, winnerPrograms) ->
                programsByCh[channelKey] = winnerPrograms
                autoSelected[channelKey] = EpgAssignment(winner.sourceId, winner.xmltvId)
                xmltvNames[winner.sourceId]?.get(winner.xmltvId)?.let { guideNames[channelKey] = it }
            }
        }

        val channelKeys = inputMappings.keys
        if (repository.useDatabase) {
            // The database gets the full parsed window, while memory gets only the current guide
            // window below.
            saveAll(
                channelKeys = channelKeys,
                programsByCh = programsByCh,
                autoSelected = autoSelected,
                guides = guides,
                settings = settings
            )
        }

        val updatedPrograms = HashMap(repository.programs.value)
        for (key in channelKeys) {
            // Every input key is cleared first, so channels that end up with no programs lose
            // their stale schedule instead of keeping it.
            updatedPrograms.remove(key)
        }
        for ((channelKey, programs) in programsByCh) {
            var visiblePrograms = programs
            // With the database in use, only the current window is kept in memory.
            if (repository.useDatabase) {
                visiblePrograms = programs.filter {
                    it.stopMs > repository.guideWindowStart && it.startMs < repository.guideWindowEnd
                }
            }
            if (visiblePrograms.isNotEmpty()) {
                updatedPrograms[channelKey] = visiblePrograms
            }
        }
        repository.programs.value = updatedPrograms
        // Removes all input keys from the id map and re-adds only the auto-selected pairs;
        // explicit assignments are not added here.
        repository.programIds.value = repository.programIds.value - channelKeys + autoSelected

        val updatedIcons = HashMap(repository.guideIcons.value)
        for (key in channelKeys) {
            updatedIcons.remove(key)
        }
        // Channels without a guide icon keep no entry, because all input keys were removed above.
        updatedIcons.putAll(guideNames)
        repository.guideIcons.value = updatedIcons
        repository.warmLogoCache(updatedIcons)

        val usedIds = LinkedHashMap<String, MutableList<String>>()
        for (assignment in assigned.values + autoSelected.values) {
            usedIds.getOrPut(assignment.sourceId) { ArrayList() }.add(assignment.xmltvId)
        }
        if (usedIds.isNotEmpty()) {
            val catalogFlow = repository.xmltvSources
            // Appends the xmltv ids used by this run to the matching catalog group's usedIds;
            // groups with no used ids are kept unchanged.
            catalogFlow.value = catalogFlow.value.map { group ->
                val ids = usedIds[group.sourceId]
                if (ids != null) group.copy(usedIds = group.usedIds + ids) else group
            }
        }

        DebugLog.log(
            "Assign EPG: ${channelKeys.size} channel(s) updated, " +
                if (xmltvResults.isEmpty()) "no guide read" else "read ${xmltvResults.size} of ${guides.size} guide(s)"
        )
        return true
    }

    /**
     * Runs in a single transaction. If any delete or insert throws, setTransactionSuccessful is
     * never reached and endTransaction rolls everything back, including the fingerprint.
     */
    private suspend fun saveAll(
        channelKeys: Set<String>,
        programsByCh: Map<String, List<EpgProgram>>,
        autoSelected: Map<String, EpgAssignment>,
        guides: List<EpgSourceChannels>,
        settings: LiveTvSettings
    ) {
        val database = repository.epgDatabase
        // The fingerprint is computed before the transaction starts and stored in meta at the end,
        // next to the programs it describes.
        val newFingerprint = repository.guideFingerprint(settings, repository.epgTargets())
        val db = database.writableDatabase

        db.beginTransaction()
        try {
            for (key in channelKeys) {
                // Deletes the program and auto rows for every input key, including ones that get
                // no new programs, mirroring the in-memory clearing.
                db.delete("programs", "ch = ?", arrayOf(key))
                db.delete("auto", "ch = ?", arrayOf(key))
            }

            val sqlStatement = db.compileStatement(
                "INSERT INTO programs (ch, start, stop, title, descr, cat, ep, icon, year, people) " +
                    "VALUES (?,?,?,?,?,?,?,?,?,?)"
            )
            try {

            for ((channelKey, programs) in programsByCh) {
                for (program in programs) {
                    // One compiled statement is reused for every row; clearing bindings keeps
                    // values from the previous program out of the current insert.
                    sqlStatement.clearBindings()
                    sqlStatement.bindString(1, channelKey)
                    sqlStatement.bindLong(2, program.startMs)
                    sqlStatement.bindLong(3, program.stopMs)
                    sqlStatement.bindString(4, program.title)

                    program.description?.let { sqlStatement.bindString(5, it) } ?: sqlStatement.bindNull(5)
                    program.category?.let { sqlStatement.bindString(6, it) } ?: sqlStatement.bindNull(6)
                    program.episode?.let { sqlStatement.bindString(7, it) } ?: sqlStatement.bindNull(7)
                    program.icon?.let { sqlStatement.bindString(8, it) } ?: sqlStatement.bindNull(8)

                    program.year?.let { sqlStatement.bindLong(9, it.toLong()) } ?: sqlStatement.bindNull(9)
                    if (program.people.isEmpty()) {
                        sqlStatement.bindNull(10)
                    } else {
                        // People are joined with the ASCII unit separator (U+001F), and an empty
                        // list is stored as NULL instead of an empty string.
                        sqlStatement.bindString(10, program.people.joinToString("\u001f"))
                    }

                    sqlStatement.executeInsert()
                }
            }
            } finally {
                sqlStatement.close()
            }

            for ((channelKey, assignment) in autoSelected) {
                // CONFLICT_REPLACE overwrites any existing row that conflicts with this channel's
                // auto-selection.
                db.insertWithOnConflict(
                    "auto",
                    null,
                    ContentValues().apply {
                        put("ch", channelKey)
                        put("source", assignment.sourceId)
                        put("xmltv", assignment.xmltvId)
                    },
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }

            // A single key/value row under "fingerprint" is replaced on each run.
            db.insertWithOnConflict(
                "meta",
                null,
                ContentValues().apply {
                    put("k", "fingerprint")
                    put("v", newFingerprint)
                },
                SQLiteDatabase.CONFLICT_REPLACE
            )
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
