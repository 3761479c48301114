package app.privavia

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * The PrivaVia device sign-in: asks for a device code (POST /oauth/device/code), keeps the session
 * (user code and verification URIs) in the store for the screen, and polls POST /oauth/device/token
 * every interval until the user approved it, the code expired or the user denied it. The device
 * code stays here and never enters the state.
 */
class DeviceAuthPoller(
    private val http: ColorFactory,
    private val store: PrivaViaAuthStore,
    private val clock: () -> Long = System::currentTimeMillis,
) {
    private val json = Json { ignoreUnknownKeys = true }

    @Volatile
    private var deviceCode: String? = null

    /** Requests a device code for [scope] and stores the session the user has to approve. */
    suspend fun start(scope: PrivaViaAuthScope): PrivaViaDeviceSession {
        val response = http.execute(RowLoadAction(HttpMethod2.POST, "/oauth/device/code", emptyMap(), "{}", "", "auth")) { store.requireScope(scope) }
        if (response.statusCode !in 200..299) throw PrivaViaRequestException(response.statusCode, response.retryAfter())
        val device = runCatching { json.decodeFromString(PrivaViaDeviceResponse.serializer(), response.body) }
            .getOrElse { throw PrivaViaSyncException(SyncErrorCode.INVALID_RESPONSE) }
        val code = device.deviceCode ?: throw PrivaViaSyncException(SyncErrorCode.INVALID_RESPONSE)
        val userCode = device.userCode ?: throw PrivaViaSyncException(SyncErrorCode.INVALID_RESPONSE)
        val uri = device.verificationUri ?: throw PrivaViaSyncException(SyncErrorCode.INVALID_RESPONSE)
        val now = clock()
        val session = PrivaViaDeviceSession(userCode, uri, device.verificationUriComplete ?: uri,
            now + (device.expiresIn ?: 600L) * 1000L, device.interval, now)
        deviceCode = code
        if (!store.updateSession(scope) { it.copy(session = session, error = null) }) store.requireScope(scope)
        return session
    }

    /**
     * Polls until the pending session is approved (tokens stored, true), or it expired or was
     * denied (session dropped, false). A cancelled poll (its screen left) drops the session too, so
     * no code stays shown that nothing polls. "slow_down" lengthens the interval by five seconds.
     */
    suspend fun awaitApproval(scope: PrivaViaAuthScope): Boolean {
        val session = store.state.value.session ?: return false
        val code = deviceCode ?: return false
        var intervalMs = session.interval * 1000L
        try {
            while (clock() < session.expiresAtEpochMs) {
                delay(intervalMs)
                val body = buildJsonObject { put("device_code", code) }.toString()
                val response = http.execute(RowLoadAction(HttpMethod2.POST, "/oauth/device/token", emptyMap(), body, "", "auth")) { store.requireScope(scope) }
                val answer = runCatching { json.parseToJsonElement(response.body).jsonObject }.getOrNull()
                if (response.statusCode in 200..299) {
                    val tokens = runCatching {
                        val token = json.decodeFromString(PrivaViaTokenResponse.serializer(), response.body)
                        PrivaViaTokens(token.accessToken!!, token.refreshToken!!, clock() + token.expiresIn!! * 1000L)
                    }.getOrElse { throw PrivaViaSyncException(SyncErrorCode.INVALID_RESPONSE) }
                    if (!store.saveTokens(scope, tokens)) store.requireScope(scope)
                    return true
                }
                when (answer?.get("error")?.jsonPrimitive?.content) {
                    "authorization_pending" -> Unit
                    "slow_down" -> intervalMs += 5_000L
                    else -> break
                }
            }
        } finally {
            deviceCode = null
            store.updateSession(scope) { it.copy(session = null) }
        }
        return false
    }

    /**
     * The compiled form of polling the current sign-in (awaitApproval for the store's scope) that
     * PrivaViaFetchContinuation calls: a resumed frame (sign bit set) hands back its result.
     */
    fun poll(continuation: Continuation<Any?>): Any? {
        if (continuation is PrivaViaFetchContinuation && continuation.label and Int.MIN_VALUE != 0) return continuation.result
        val frame = PrivaViaFetchContinuation(this, continuation)
        return suspend { awaitApproval(store.state.value.scope) as Any? }.startCoroutineUninterceptedOrReturn(frame)
    }
}
