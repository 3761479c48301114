package app.recording

import android.content.Context
import app.json.JsonObject
import app.livetv.LiveTvRepository
import app.livetv2.CatchupInfo
import app.livetv2.EpgProgram
import app.livetv2.LiveChannel
import app.ui.TaskLambda
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONObject

/**
 * Scheduled live TV recordings ([schedules]) and series rules ([series]), kept in one JSON file.
 * Each schedule has an alarm that starts [recorder] a minute before the programme and stops it at
 * the programme's end; a failed recording is retried (see [ScheduleCallback]). Each series rule
 * adds a schedule for every new guide programme of its channel with its title, and keeps only the
 * newest [SeriesRule.keepLast] recordings (0 keeps all).
 */
class LiveTvRecScheduler(
    val context: Context,
    val recorder: LiveTvRecorder,
    val repository: LiveTvRepository,
) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The same scope under the name the guide's record toggle launches its save or cancel in. */
    val scheduler: CoroutineScope get() = scope
    val mutex = Mutex()

    val schedulesState = MutableStateFlow<List<RecordingSchedule>>(emptyList())
    val schedules: StateFlow<List<RecordingSchedule>> = schedulesState.asStateFlow()

    val seriesState = MutableStateFlow<List<SeriesRule>>(emptyList())
    val series: StateFlow<List<SeriesRule>> = seriesState.asStateFlow()

    /** The series rules under the name the keep-last editor uses. */
    val rules: MutableStateFlow<List<SeriesRule>> get() = seriesState

    @Volatile
    var loaded = false
        private set

    private val file = File(context.filesDir, "livetv_schedules.json")
    private val alarms = ConcurrentHashMap<String, Job>()

    init {
        scope.launch {
            load()
            // Every guide update is checked against the series rules.
            repository.programs.collect { matchRules(it) }
        }
    }

    /** Reads the saved schedules and rules once and sets the alarms of the schedules. */
    suspend fun load() {
        mutex.withLock {
            if (loaded) return
            val json = runCatching { JSONObject(file.readText()) }.getOrNull()
            if (json != null) {
                schedulesState.value = json.optJSONArray("schedules").objects().mapNotNull { readSchedule(it) }
                seriesState.value = json.optJSONArray("series").objects().mapNotNull { readRule(it) }
            }
            loaded = true
        }
        schedulesState.value.forEach { scheduleAlarm(it) }
    }

    /** Writes the schedules and rules to the file. The caller holds [mutex]. */
    fun saveSchedules() {
        val json = JSONObject()
            .put("schedules", JSONArray(schedulesState.value.map { JSONObject(it.toValues().toString()) }))
            .put("series", JSONArray(seriesState.value.map { JSONObject(it.toParams().toString()) }))
        file.parentFile?.mkdirs()
        val tmp = File(file.path + ".tmp")
        tmp.writeText(json.toString())
        tmp.renameTo(file)
    }

    /** Adds [schedule], or replaces the one with its id, saves, and sets its alarm. */
    suspend fun save(schedule: RecordingSchedule) {
        mutex.withLock {
            schedulesState.value = schedulesState.value.filterNot { it.id == schedule.id } + schedule
            saveSchedules()
        }
        scheduleAlarm(schedule)
    }

    /** Adds a series rule, saves, and schedules the matching programmes already in the guide. */
    suspend fun saveRule(rule: SeriesRule) {
        mutex.withLock {
            seriesState.value = seriesState.value.filterNot { it.id == rule.id } + rule
            saveSchedules()
        }
        matchRules(repository.programs.value)
    }

    /** Removes series rule [ruleId] and the schedules it made. */
    suspend fun cancelAction(ruleId: String) = RecordingDeleteCoroutine(this).deleteSeries(ruleId)

    /** Takes the missed [schedule] off the list and its alarm, and posts [message]. */
    suspend fun stopRecording(schedule: RecordingSchedule, message: String) {
        mutex.withLock {
            schedulesState.value = schedulesState.value.filterNot { it.id == schedule.id }
            saveSchedules()
        }
        cancelAlarm(schedule)
        Notices.post(message)
    }

    /** The rule recording [title] on channel [channelKey], if any (title compared without case). */
    fun findSeries(channelKey: String, title: String): SeriesRule? =
        seriesState.value.firstOrNull { it.channel.key == channelKey && it.title.equals(title.trim(), ignoreCase = true) }

    /**
     * Sets the alarm of [schedule]: at [START_EARLY_MS] before its start (or its next try) the
     * recording starts; a schedule whose programme has ended is dropped.
     */
    fun scheduleAlarm(schedule: RecordingSchedule) {
        cancelAlarm(schedule)
        alarms[schedule.id] = scope.launch {
            val at = maxOf(schedule.startMs - START_EARLY_MS, schedule.nextTryMs)
            delay((at - System.currentTimeMillis()).coerceAtLeast(0L))
            startScheduled(schedule)
        }
    }

    fun cancelAlarm(schedule: RecordingSchedule) {
        alarms.remove(schedule.id)?.cancel()
    }

    /** Keeps only the newest keep-last recordings of rule [ruleId]; a running one is never deleted. */
    fun enforceKeepLast(ruleId: String) {
        val keep = seriesState.value.firstOrNull { it.id == ruleId }?.keepLast ?: return
        if (keep <= 0) return
        recorder.recordingsFlow.value
            .filter { it.seriesId == ruleId && !it.isRecording }
            .sortedByDescending { it.programStartMs }
            .drop(keep)
            .forEach { recorder.deleteRecording(it.id) }
    }

    /** Starts the recording of [schedule] and takes it off the list; a programme already over is dropped as missed. */
    private suspend fun startScheduled(schedule: RecordingSchedule) {
        mutex.withLock {
            if (schedulesState.value.none { it.id == schedule.id }) return
            schedulesState.value = schedulesState.value.filterNot { it.id == schedule.id }
            saveSchedules()
        }
        alarms.remove(schedule.id)
        val now = System.currentTimeMillis()
        // A programme that ended meanwhile (the box was off) is posted as missed (the first commit's TaskLambda kind 6).
        if (now >= schedule.stopMs) {
            TaskLambda(6, this, schedule).invoke(scope)
            return
        }
        val startedAt = minOf(now, schedule.startMs)
        recorder.startRecording(
            schedule.channel.toChannel(),
            schedule.channel.url,
            schedule.title,
            schedule.episode,
            schedule.description,
            startedAt,
            ((schedule.startMs - startedAt) / 1000L).coerceAtLeast(0L),
            schedule.stopMs,
            onFinished = ScheduleCallback(schedule, this, 1),
            seriesId = schedule.seriesId,
        )
    }

    /**
     * Adds a schedule for each programme of [programs] that a series rule matches (same channel,
     * same title without case) and that hasn't ended, unless that channel already has one at
     * that start.
     */
    private suspend fun matchRules(programs: Map<String, List<EpgProgram>>) {
        val rules = seriesState.value
        if (rules.isEmpty()) return
        val now = System.currentTimeMillis()
        val added = ArrayList<RecordingSchedule>()
        mutex.withLock {
            val current = schedulesState.value
            for (rule in rules) {
                for (p in programs[rule.channel.key].orEmpty()) {
                    if (p.stopMs <= now || !p.title.trim().equals(rule.title.trim(), ignoreCase = true)) continue
                    if ((current + added).any { it.channel.key == rule.channel.key && it.startMs == p.startMs }) continue
                    added += RecordingSchedule(
                        id = rule.id + ":" + p.startMs,
                        channel = rule.channel,
                        title = p.title,
                        episode = p.episode,
                        description = p.description,
                        startMs = p.startMs,
                        stopMs = p.stopMs,
                        useCatchup = false,
                        seriesId = rule.id,
                        attempts = 0,
                        nextTryMs = 0L,
                    )
                }
            }
            if (added.isEmpty()) return
            schedulesState.value = current + added
            saveSchedules()
        }
        added.forEach { scheduleAlarm(it) }
    }

    // SubtitleSuspendTask.runScheduler's names: the schedules, one taken off the list as its recording starts, and
    // the channel a schedule records (the guide's current one with its key, else the stored snapshot).
    val recordings: StateFlow<List<RecordingSchedule>> get() = schedules

    suspend fun markRecording(schedule: RecordingSchedule) {
        mutex.withLock {
            schedulesState.value = schedulesState.value.filterNot { it.id == schedule.id }
            saveSchedules()
        }
        cancelAlarm(schedule)
    }

    fun resolveChannel(channel: ChannelSnapshot): LiveChannel =
        repository.channels.value.firstOrNull { it.key == channel.key } ?: channel.toChannel()

    private companion object {
        /** A recording starts this long before its programme. */
        const val START_EARLY_MS = 60_000L

        fun JSONArray?.objects(): List<JSONObject> =
            if (this == null) emptyList() else (0 until length()).mapNotNull { optJSONObject(it) }

        fun readChannel(json: JSONObject?): ChannelSnapshot? {
            json ?: return null
            val headers = json.optJSONObject("headers")
            val catchup = json.optJSONObject("catchup")?.let {
                CatchupInfo(it.optString("type"), it.optString("source").ifEmpty { null }, it.optInt("days"), it.optDouble("correction", 0.0))
            }
            return ChannelSnapshot(
                json.optString("key"), json.optString("sourceId"), json.optString("name"),
                json.optString("logo").ifEmpty { null }, json.optString("url"),
                headers?.keys()?.asSequence()?.associateWith { headers.optString(it) } ?: emptyMap(),
                catchup,
            )
        }

        fun readSchedule(json: JSONObject): RecordingSchedule? {
            val channel = readChannel(json.optJSONObject("channel")) ?: return null
            return RecordingSchedule(
                id = json.optString("id").ifEmpty { return null },
                channel = channel,
                title = json.optString("title"),
                episode = json.optString("episode").ifEmpty { null },
                description = json.optString("description").ifEmpty { null },
                startMs = json.optLong("startMs"),
                stopMs = json.optLong("stopMs"),
                useCatchup = json.optBoolean("useCatchup"),
                seriesId = json.optString("seriesId").ifEmpty { null },
                attempts = json.optInt("attempts"),
                nextTryMs = json.optLong("nextTryMs"),
            )
        }

        fun readRule(json: JSONObject): SeriesRule? {
            val channel = readChannel(json.optJSONObject("channel")) ?: return null
            // The rule id is written under the key SeriesRule.toParams uses.
            return SeriesRule(json.optString("").ifEmpty { return null }, channel, json.optString("title"), json.optInt("keepLast"))
        }
    }
}
