package app.playback2

import com.sysalin.tv.data.local.PerformanceSettings
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.data.remote.dto.trakt.TraktDeviceCodeDto
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The Trakt sign-in service: device-code sign-in, sign-out, and the pacing of Trakt calls (one at a
 * time, at least [MIN_INTERVAL_MS] apart, as Trakt's rate limit asks).
 */
class DelayedRequestHandler(
    private val api: TraktApi,
    private val authStore: PerformanceSettings,
    private val clientSecret: String,
) {
    /** What a poll of the device token found. */
    enum class DeviceTokenStatus { PENDING, SLOW_DOWN, APPROVED, EXPIRED, DENIED, INVALID, ALREADY_USED, FAILED }

    private val requestMutex = Mutex()
    private var lastRequestAt = 0L

    /** Whether the app has a Trakt client id and secret; without them no sign-in can start. */
    fun hasClientCredentials(): Boolean = api.clientId.isNotBlank() && clientSecret.isNotBlank()

    val isConfigured: Boolean get() = hasClientCredentials()

    /**
     * Runs one Trakt call after the previous one, waiting until [MIN_INTERVAL_MS] have passed since
     * the previous call started. A call that fails (no connection, unreadable answer) gives null.
     */
    suspend fun <T> runDelayed(block: suspend () -> T): T? = requestMutex.withLock {
        val wait = lastRequestAt + MIN_INTERVAL_MS - System.currentTimeMillis()
        if (wait > 0) delay(wait)
        lastRequestAt = System.currentTimeMillis()
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    /** A paced call ([runDelayed]) handed the stored access token; null when it fails. */
    suspend fun <T> withApiRetry(block: suspend (String?) -> T): T? = runDelayed { block(authStore.current().accessToken) }

    /** [runDelayed] under the name the list tasks (CloudSyncLambda 11-12) call. */
    suspend fun execute(block: suspend () -> Any?): Any? = runDelayed(block)

    /**
     * [runDelayed] in the compiled form its frame ([MutexLockContinuation]) resumes: a first call runs
     * [block] (a suspending function of no argument) on a new frame; a resumed frame hands back its result.
     */
    @Suppress("UNCHECKED_CAST")
    fun handle(block: Any?, continuation: Continuation<Any?>): Any? {
        if (continuation is MutexLockContinuation && continuation.resultState and Int.MIN_VALUE != 0) {
            return (continuation.result as Result<Any?>).getOrThrow()
        }
        return suspend { runDelayed(block as suspend () -> Any?) }.startCoroutineUninterceptedOrReturn(MutexLockContinuation(this, continuation))
    }

    /**
     * One step of the device sign-in, [pollDeviceToken], in the compiled form its frame ([ScopedContinuation])
     * resumes; a resumed frame hands back its result. Pick: [step] is kept unused.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun process(step: Int, continuation: Continuation<Any?>): Any? {
        if (continuation is ScopedContinuation && continuation.labelBits and Int.MIN_VALUE != 0) {
            return continuation.result!!.getOrThrow()
        }
        return suspend { pollDeviceToken() }.startCoroutineUninterceptedOrReturn(ScopedContinuation(this, continuation))
    }

    /**
     * Starts a device sign-in: the code the user enters at the verification URL is kept in the
     * store until the sign-in ends. Null without client credentials or when Trakt does not answer.
     */
    suspend fun startDeviceAuth(): TraktDeviceCodeDto? {
        if (!hasClientCredentials()) return null
        val response = runDelayed { api.getDeviceCode() } ?: return null
        val device = response.body()?.takeIf { response.isSuccessful } ?: return null
        authStore.savePendingDevice(device, System.currentTimeMillis())
        return device
    }

    /**
     * Asks Trakt once whether the pending device sign-in was approved. On approval the tokens and
     * the user are stored; a sign-in that ended (expired, denied, unknown or used code) is dropped
     * from the store.
     */
    suspend fun pollDeviceToken(): DeviceTokenStatus {
        val pending = authStore.current()
        val deviceCode = pending.deviceCode ?: return DeviceTokenStatus.INVALID
        if ((pending.expiresAt ?: Long.MAX_VALUE) <= System.currentTimeMillis()) {
            authStore.clearPendingDevice()
            return DeviceTokenStatus.EXPIRED
        }
        val response = runDelayed { api.pollDeviceToken(deviceCode, clientSecret) } ?: return DeviceTokenStatus.FAILED
        val status = when (response.code()) {
            200 -> {
                val tokens = response.body() ?: return DeviceTokenStatus.FAILED
                authStore.saveTokens(tokens)
                // The user name is for display only; a failed lookup keeps the sign-in.
                val user = runDelayed { api.getUserSettings(tokens.accessToken) }?.body()?.user
                authStore.saveUser(user?.username, user?.ids?.slug)
                return DeviceTokenStatus.APPROVED
            }
            400 -> return DeviceTokenStatus.PENDING
            429 -> return DeviceTokenStatus.SLOW_DOWN
            404 -> DeviceTokenStatus.INVALID
            409 -> DeviceTokenStatus.ALREADY_USED
            410 -> DeviceTokenStatus.EXPIRED
            418 -> DeviceTokenStatus.DENIED
            else -> return DeviceTokenStatus.FAILED
        }
        authStore.clearPendingDevice()
        return status
    }

    /** Signs out: the access token is revoked at Trakt when possible, and the store is cleared either way. */
    suspend fun disconnect() {
        val token = authStore.current().accessToken
        if (!token.isNullOrBlank() && hasClientCredentials()) {
            runDelayed { api.revokeToken(token, clientSecret) }
        }
        authStore.clear()
    }

    companion object {
        /** Trakt allows one write a second; every call is spaced at least this far (ms). */
        const val MIN_INTERVAL_MS = 1000L
    }
}
