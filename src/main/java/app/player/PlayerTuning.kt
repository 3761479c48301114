/*
 * Holds process-wide player tuning in volatile fields that applySettings and setSysalinMode write
 * and the factory methods read when they build components. configureClient, createBandwidthMeter
 * and createLoadControl copy the current values at call time, so settings must be applied before
 * the player is built for them to take effect. In sysalin mode createLoadControl also stores the
 * allocator it creates so other code can read it. Device memory is read once through
 * getTotalMemory and cached, and the two tier tables turn it into default sizes.
 */
package app.player

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.media3.common.NuvioEngineConfig
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import app.ui.MemoryBudget
import com.sysalin.tv.data.local.PlaybackSettings
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Protocol

/**
 * Shared player tuning state and factory helpers for the HTTP client and ExoPlayer components.
 */
object PlayerTuning {
    // ── runtime-tunable buffer/bitrate state ──
    @Volatile var allocator: DefaultAllocator? = null
    /**
     * Only setSysalinMode writes this, and it stays false below API 26 even when enabled.
     */
    @Volatile var sysalinMode: Boolean = false
        private set
    // PlaybackPollingLoop logs the allocator's memory every 10 s while this is on.
    @Volatile var logAllocatorMemory: Boolean = false
    /**
     * Set by applySettings to the result of MemoryBudget.extraSpace; it stays 0 until
     * applySettings runs.
     */
    @Volatile var maxVideoBitrate: Int = 0
    @Volatile var useHttp2: Boolean = false
    /**
     * Cache for getTotalMemory; 0 means memory has not yet been read successfully.
     */
    @Volatile var totalMemoryBytes: Long = 0L

    /**
     * Every builder passed through configureClient shares this pool, which keeps up to 32 idle
     * connections alive for 3 minutes.
     */
    val connectionPool = ConnectionPool(32, 3, TimeUnit.MINUTES)
    /**
     * Three separate pools of 8 idle connections each, with the same 3-minute keep-alive;
     * configureClient does not use them.
     */
    val connectionPools = ArrayList<ConnectionPool>(3).apply {
        for (i in 0 until 3) {
            add(ConnectionPool(8, 3, TimeUnit.MINUTES))
        }
    }

    /**
     * These initial values match the values applySettings restores when custom buffering is off.
     */
    @Volatile var minBufferMs: Int = 15000
    @Volatile var maxBufferMs: Int = 45000
    @Volatile var bufferForPlaybackMs: Int = 3000
    @Volatile var bufferForRebufferMs: Int = 3000
    @Volatile var backBufferMs: Int = 15000
    @Volatile var targetBufferMb: Int = 250

    /** Apply connection-pool and protocol config to an OkHttpClient builder. */
    fun configureClient(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        builder.connectionPool(connectionPool)
        // OkHttp requires HTTP/1.1 in the protocol list, so HTTP/2 is offered alongside it and
        // HTTP/1.1 stays the fallback.
        return if (useHttp2) {
            builder.protocols(listOf(Protocol.HTTP_2, Protocol.HTTP_1_1))
        } else {
            builder.protocols(listOf(Protocol.HTTP_1_1))
        }
    }

    /** Create bandwidth meter honoring sysalin-mode tuning. */
    fun createBandwidthMeter(context: Context): DefaultBandwidthMeter {
        return if (sysalinMode) {
            // Starts bandwidth estimation at 50,000,000 bits per second, so early track selection
            // assumes a fast link before any transfer has been measured.
            DefaultBandwidthMeter.Builder(context)
                .setInitialBitrateEstimate(50_000_000L)
                .build()
        } else {
            DefaultBandwidthMeter.Builder(context).build()
        }
    }

    /** Build the load control; [chunkOverheadMb] is subtracted from the target buffer size in sysalin mode. */
    fun createLoadControl(chunkOverheadMb: Int): DefaultLoadControl {
        return if (sysalinMode) {
            // Example: targetBufferMb 250 with overhead 40 gives 210 MB, or 220,200,960 bytes. The
            // result never drops below 25 MB, and multiplying as Long avoids Int overflow before
            // the cap at Int.MAX_VALUE.
            val targetMb = (targetBufferMb - chunkOverheadMb).coerceAtLeast(25)
            val targetBytes = (targetMb * 1024 * 1024L).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
            // Allocator that trims on reset, with 64 KiB segments and 64 initially allocated. Each
            // sysalin call replaces the previously stored allocator.
            val a = DefaultAllocator(true, 64 * 1024, 64)
            allocator = a
            val effectiveBack = if (backBufferMs <= 0) 0 else backBufferMs.coerceAtMost((minBufferMs / 2).toInt())
            Log.i(
                "ExoPerformance",
                "buildLoadControl: targetBufferSizeMb=$targetBufferMb, chunkOverheadMb=$chunkOverheadMb, " +
                    "effectiveTargetBufferMb=$targetMb, targetBytes=$targetBytes, backBufferMs=$effectiveBack (set=$backBufferMs)"
            )
            // With time-over-size priority off, reaching the byte target stops loading even below
            // the minimum duration. The back buffer keeps data from the previous keyframe.
            DefaultLoadControl.Builder()
                .setAllocator(a)
                .setTargetBufferBytes(targetBytes)
                .setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForRebufferMs)
                .setPrioritizeTimeOverSizeThresholds(false)
                .setBackBuffer(if (backBufferMs > 0) backBufferMs.coerceAtMost((minBufferMs / 2).toInt()) else 0, true)
                .build()
        } else {
            // Stock mode ignores every tuning field: 100 MiB target, 50–70 s buffer, 1 s to start
            // and 5 s after a rebuffer. It uses its own allocator, so the allocator field is left
            // unchanged.
            DefaultLoadControl.Builder()
                .setTargetBufferBytes(100 * 1024 * 1024)
                .setBufferDurationsMs(50000, 70000, 1000, 5000)
                .build()
        }
    }

    /** Total device memory in bytes, from ActivityManager or /proc/meminfo; cached once positive. */
    fun getTotalMemory(context: Context): Long {
        // Only a positive cached value short-circuits, so a failed read is retried on the next
        // call.
        if (totalMemoryBytes > 0) return totalMemoryBytes
        // If the service is not an ActivityManager, or totalMem is not positive, the null result
        // falls through to the /proc/meminfo path.
        val mem = (context.getSystemService("activity") as? ActivityManager)?.let { am ->
            val info = ActivityManager.MemoryInfo()
            am.getMemoryInfo(info)
            info.totalMem.takeIf { it > 0 }?.also { totalMemoryBytes = info.totalMem }
        } ?: run {
            try {
                val memInfo = File("/proc/meminfo")
                if (memInfo.exists()) {
                    memInfo.bufferedReader().use { reader ->
                        val line = reader.readLine() ?: ""
                        val matcher = Pattern.compile("\\d+").matcher(line)
                        if (matcher.find()) {
                            matcher.group().toLong() * 1024L
                        } else 0L
                    }
                } else 0L
            } catch (e: Exception) {
                0L
            }
        }
        
        // A result of 0 is returned without caching.
        if (mem > 0) totalMemoryBytes = mem
        return mem
    }

    /**
     * Uses strict upper bounds, so a value exactly on a boundary falls into the next tier.
     * Example: a 3 GiB device (below 3.2 GiB) gets 500, and unknown memory gets 200.
     */
    fun getTargetBufferMbForMemory(context: Context): Int {
        val mem = getTotalMemory(context)
        if (mem <= 0) return 200
        val gib = 1024.0 * 1024 * 1024
        return when {
            mem < gib * 1.15 -> 100
            mem < gib * 1.45 -> 200
            mem < gib * 2.3 -> 200
            mem < gib * 3.2 -> 500
            mem < gib * 4.8 -> 1000
            mem < gib * 6.8 -> 1600
            else -> 2000
        }
    }

    /**
     * Same tiers as getTargetBufferMbForMemory with different values. Example: 3 GiB gives 650,
     * and unknown memory gives 260.
     */
    fun getBackBufferCapForMemory(context: Context): Int {
        val mem = getTotalMemory(context)
        if (mem <= 0) return 260
        val gib = 1024.0 * 1024 * 1024
        return when {
            mem < gib * 1.15 -> 130
            mem < gib * 1.45 -> 260
            mem < gib * 2.3 -> 260
            mem < gib * 3.2 -> 650
            mem < gib * 4.8 -> 1200
            mem < gib * 6.8 -> 2000
            else -> 2500
        }
    }

    /**
     * NuvioEngineConfig is set on every call, to stock mode whenever the stored flag ends up
     * false. Components built earlier keep the mode they were built with.
     */
    fun setSysalinMode(enabled: Boolean) {
        sysalinMode = enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        if (sysalinMode) {
            NuvioEngineConfig.set(NuvioEngineConfig.sysalinMode())
        } else {
            NuvioEngineConfig.set(NuvioEngineConfig.stockMode())
        }
    }

    fun setAllocator2(allocator: DefaultAllocator?) {
        this.allocator = allocator
    }

    /** Apply PlaybackSettings to the tuning state. */
    fun applySettings(settings: PlaybackSettings, context: Context) {
        val useCustom = settings.customBufferEnabled
        val bc = settings.bufferSettings

        useHttp2 = settings.http2Enabled

        // When custom buffering is off, each duration falls back to the same defaults as the field
        // initializers.
        minBufferMs = if (useCustom) bc.minBufferMs else 15000
        maxBufferMs = if (useCustom) bc.maxBufferMs else 45000
        bufferForPlaybackMs = if (useCustom) bc.bufferForPlaybackMs else 3000
        bufferForRebufferMs = if (useCustom) bc.bufferForPlaybackAfterRebufferMs else 3000
        backBufferMs = if (useCustom) bc.backBufferDurationMs else 15000

        // A manual custom size is capped at the device default unless uncapped. Example: custom
        // 800 on a 3 GiB device gives 500, uncapped gives 800, and auto size gives 500.
        val deviceDefaultCacheMb = getTargetBufferMbForMemory(context)
        targetBufferMb = if (useCustom && !settings.autoBufferSize) {
            if (settings.uncappedBufferSize) bc.targetBufferSizeMb else bc.targetBufferSizeMb.coerceAtMost(deviceDefaultCacheMb)
        } else {
            deviceDefaultCacheMb
        }

        // With the sysalin cache off and custom buffering off, the cache size is a fixed 50. A
        // manual custom size goes through MemoryBudget.positiveOrDefault in both the sysalin-cache
        // and custom branches.
        val cacheSizeMb = if (settings.sysalinCacheEnabled) {
            if (useCustom && !settings.autoBufferSize) {
                MemoryBudget.positiveOrDefault(bc.targetBufferSizeMb)
            } else {
                deviceDefaultCacheMb
            }
        } else if (useCustom) {
            if (settings.autoBufferSize) {
                MemoryBudget.maxCacheSize
            } else {
                MemoryBudget.positiveOrDefault(bc.targetBufferSizeMb)
            }
        } else {
            50
        }
        // The kB limit is rounded up to whole MB, for example 1500 kB becomes 2. The final flag is
        // true only when both high-memory and advanced cache are enabled.
        maxVideoBitrate = MemoryBudget.extraSpace(
            cacheSizeMb,
            settings.bufferHealth,
            kotlin.math.ceil(settings.cacheLimitKb / 1024.0).toInt(),
            settings.highMemoryCache && settings.advancedCacheEnabled,
        )
    }
}
