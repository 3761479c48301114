package watchnext

import android.content.Context
import android.content.pm.PackageManager
import androidx.tvprovider.media.tv.TvContractCompat
import com.sysalin.tv.domain.model.WatchProgress
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Suspending API for managing WatchNext programs.
 */
class WatchNextManager(
    private val context: Context,
    val programBuilder: ProgramBuilder
) {
    private val mutex = Mutex()
    /**
     * Publishes a program to WatchNext, or keeps it pending while busy.
     * Uses mutex to guarantee no other operation interleaves between query and insert.
     */
    suspend fun publishProgress(progress: WatchProgress) {
        // Without the leanback feature every call returns at once and nothing is queued as
        // pending.
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) return
        mutex.withLock {
            if (isBusy.value) {
                // While busy only the latest progress is kept: each call overwrites the previous
                // pending one, and the lock is released without touching the provider.
                pendingProgress = progress
                return
            }
            // Any older pending program is dropped here, even one with a different key.
            pendingProgress = null
            withContext(Dispatchers.IO) {
                trimToMax()
                // Delete-then-insert under the lock keeps at most one row per key from this
                // manager, since no other call can insert the same key between the lookup and the
                // insert.
                val existingId = findProgramId(programBuilder.key(progress))
                if (existingId != null) {
                    val programUri = TvContractCompat.buildWatchNextProgramUri(existingId)
                    context.contentResolver.delete(programUri, null, null)
                }
                val program = programBuilder.build(progress)
                val values = program.toContentValues()
                context.contentResolver.insert(
                    TvContractCompat.WatchNextPrograms.CONTENT_URI,
                    values
                )
            }
        }
    }

    /**
     * Publishes all programs to WatchNext, replacing any existing entries.
     * Uses mutex to guarantee no other operation interleaves between query and insert.
     */
    suspend fun publishAll(progresses: List<WatchProgress>) {
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) return
        mutex.withLock {
            // The lock is held for the whole batch, so other calls wait until every item is
            // written; isBusy is not checked and pendingProgress is left as it is.
            withContext(Dispatchers.IO) {
                progresses.forEach { progress ->
                    trimToMax()
                    val existingId = findProgramId(programBuilder.key(progress))
                    if (existingId != null) {
                        val programUri = TvContractCompat.buildWatchNextProgramUri(existingId)
                        context.contentResolver.delete(programUri, null, null)
                    }
                    val program = programBuilder.build(progress)
                    context.contentResolver.insert(
                        TvContractCompat.WatchNextPrograms.CONTENT_URI,
                        program.toContentValues()
                    )
                }
            }
        }
    }

    /**
     * Removes a program from WatchNext by key and drops a matching pending program.
     * No-op if not found.
     */
    suspend fun removeProgram(id: String) {
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) return
        mutex.withLock {
            if (pendingProgress != null) {
                val pending = pendingProgress
                // Only a pending program with the same key is dropped; any other stays queued.
                if (programBuilder.key(pending!!) == id) {
                    pendingProgress = null
                }
            }
            withContext(Dispatchers.IO) {
                val existingId = findProgramId(id)
                if (existingId != null) {
                    val programUri = TvContractCompat.buildWatchNextProgramUri(existingId)
                    context.contentResolver.delete(programUri, null, null)
                }
            }
        }
    }
    companion object {
        /**
         * This flag lives in the companion, so all instances read the same value.
         */
        val isBusy = app.livetv.BusyGate.busy

        /** Busy changes; a false emission lets the pending program be published. */
        val events: StateFlow<Boolean> get() = isBusy

        /** At most this many programs of this manager stay in Watch Next. */
        const val MAX_PROGRAMS = 20
    }

    /**
     * Read and written only while holding mutex.
     */
    var pendingProgress: WatchProgress? = null
    val pendingById = ConcurrentHashMap<String, WatchNextEntry>()
    private val scope = CoroutineScope(SupervisorJob())

    init {
        // Runs once, 30 seconds after construction.
        scope.launch {
            delay(30.seconds)
            publishPending()
        }
    }

    /**
     * Publishes any pending program queued during a busy period.
     */
    suspend fun publishPending() {
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) return
            mutex.withLock {
                if (!isBusy.value) {
                    pendingProgress?.let { pending ->
                        pendingProgress = null
                        withContext(Dispatchers.IO) {
                            trimToMax()
                            val existingId = findProgramId(programBuilder.key(pending))
                            if (existingId != null) {
                                val programUri = TvContractCompat.buildWatchNextProgramUri(existingId)
                                context.contentResolver.delete(programUri, null, null)
                            }
                            val program = programBuilder.build(pending)
                            context.contentResolver.insert(
                                TvContractCompat.WatchNextPrograms.CONTENT_URI,
                                program.toContentValues()
                            )
                        }
                    }
                }
            }
    }

    private fun findProgramId(key: String): Long? = programBuilder.findId(key)

    /** Makes room for the insert that follows, so at most MAX_PROGRAMS rows remain after it. */
    private fun trimToMax() = programBuilder.trim(MAX_PROGRAMS - 1)
}
