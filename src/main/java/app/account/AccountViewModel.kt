package app.account

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.progress.ProfileManager
import app.sync.CloudSyncClient
import auth.AuthManager
import com.sysalin.tv.domain.model.AuthState
import discovery.ServerSettings
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.result.PostgrestResult
import java.time.Instant
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * The app account screen: QR/code sign-in with polling, e-mail and password sign-in, the account's
 * stats and sync overview, and sign-out. The session itself is the [AuthManager]'s; this view model
 * follows its state into [uiState].
 *
 * QR sign-in: the backend hands out a login code (start_tv_login), shown as a link to the server's
 * sign-in page with the short user code for manual entry; the code is then polled (poll_tv_login)
 * until a phone signed in to the account approves it, when the backend hands over the account's
 * session and it is held here, or until it expires.
 */
class AccountViewModel(
    private val authManager: AuthManager,
    private val syncClient: CloudSyncClient,
    private val profileManager: ProfileManager,
    private val serverSettings: ServerSettings,
) : ViewModel() {

    val uiState = MutableStateFlow(
        AccountUiState(
            authState = authManager.authState.value,
            isLoading = false,
            isStatsLoading = false,
            error = null,
            linkedDevices = emptyList(),
            effectiveOwnerId = null,
            connectedStats = null,
            syncOverview = null,
            isSyncOverviewLoading = false,
            qrLoginCode = null,
            qrLoginUserCode = null,
            qrLoginUrl = null,
            qrLoginVerificationUri = null,
            qrLoginNonce = null,
            qrLoginBitmap = null,
            qrLoginStatus = null,
            qrLoginExpiresAtMillis = null,
            qrLoginPollIntervalSeconds = DEFAULT_POLL_INTERVAL_SECONDS,
        )
    )

    /** The same state, read by the compiled screen as a field. */
    @JvmField
    val uiStateFlow: StateFlow<AccountUiState> = uiState

    /** The profile manager under the name the profile-change collector (app.ui.FlowCollectLambda) reads. */
    val profileRepository: ProfileManager get() = profileManager

    /** The local stores whose counts [loadAccountStats] reads; the graph sets them. */
    lateinit var playlistRepository: app.livetv.ChannelStore
    lateinit var addonRepository: app.playback2.AddonRepositoryImpl
    lateinit var collectionStore: com.sysalin.tv.data.local.CollectionStore
    lateinit var integrationRepository: com.sysalin.tv.data.local.DebridKeyStore

    private var pollAttempt = 0
    private var pollJob: Job? = null

    init {
        viewModelScope.launch {
            authManager.authState.collect { state ->
                uiState.update {
                    it.copy(
                        authState = state,
                        effectiveOwnerId = (state as? AuthState.FullAccount)?.userId,
                    )
                }
                // The counts the screen shows are read whenever the account is signed in.
                if (state is AuthState.FullAccount) loadSyncOverview()
            }
        }
    }

    /** Whether this server signs in with e-mail and password (a custom server) rather than a QR code. */
    fun usesEmailLogin(): Boolean = serverSettings.current().isCustom

    /** The QR login code being polled, or null. */
    fun getQrCode(): String? = uiState.value.qrLoginCode

    /** How many times the current QR login code has been checked. */
    fun getPollAttempt(): Int = pollAttempt

    /** Signs in with e-mail and password; a failure is shown as the screen's error. */
    fun signIn(email: String, password: String) {
        viewModelScope.launch {
            if (email.isBlank() || password.isEmpty()) {
                uiState.update { it.copy(error = "Enter your e-mail and password") }
                return@launch
            }
            uiState.update { it.copy(isLoading = true, error = null) }
            val result = authManager.signIn(email, password)
            uiState.update {
                it.copy(
                    isLoading = false,
                    error = result.exceptionOrNull()?.let { e -> e.message ?: "Sign-in failed" },
                )
            }
            // The overview is read once the session's state follows the sign-in (the state's collector).
            if (result.isSuccess) clearQrLogin()
        }
    }

    /** Signs out: drops the session and everything shown for the account. */
    fun signOut() {
        viewModelScope.launch {
            uiState.update { it.copy(isLoading = true) }
            val result = authManager.clearSession()
            pollJob?.cancel()
            uiState.update {
                it.copy(
                    isLoading = false,
                    error = result.exceptionOrNull()?.message,
                    connectedStats = null,
                    syncOverview = null,
                    linkedDevices = emptyList(),
                    effectiveOwnerId = null,
                )
            }
            clearQrLogin()
        }
    }

    /** Reloads the account's stats and sync overview when signed in. */
    fun refresh() {
        viewModelScope.launch { loadSyncOverview() }
    }

    /**
     * Gets a new login code from the backend and starts polling it. A code that is still valid is
     * kept, so a second call while one is shown does nothing.
     */
    suspend fun startQrLogin() {
        val now = System.currentTimeMillis()
        val current = uiState.value
        if (!current.qrLoginCode.isNullOrBlank() && (current.qrLoginExpiresAtMillis ?: 0L) > now) return
        pollAttempt = 0
        uiState.update { it.copy(isLoading = true, error = null) }
        val login = try {
            Json.parseToJsonElement(syncClient.postgrest.rpc("start_tv_login").data).jsonObject
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("AccountViewModel", "QR_LOGIN start failed", e)
            uiState.update { it.copy(isLoading = false, error = "Could not get a sign-in code") }
            return
        }
        fun text(key: String) = login[key]?.jsonPrimitive?.contentOrNull
        val url = text("url")
        uiState.update {
            it.copy(
                isLoading = false,
                qrLoginCode = text("code"),
                qrLoginUserCode = text("user_code"),
                qrLoginVerificationUri = text("verification_uri"),
                qrLoginUrl = url,
                qrLoginBitmap = url?.let { link -> runCatching { qrcode.QrCodeGenerator.generate(512, 1, link) }.getOrNull() },
                qrLoginNonce = text("nonce"),
                qrLoginStatus = STATUS_PENDING,
                qrLoginExpiresAtMillis = text("expires_at")?.let { at -> Instant.parse(at).toEpochMilli() },
                qrLoginPollIntervalSeconds = login["poll_interval_seconds"]?.jsonPrimitive?.intOrNull ?: DEFAULT_POLL_INTERVAL_SECONDS,
            )
        }
        Log.d("AccountViewModel", "QR_LOGIN[${text("code")}] started userCode=${text("user_code")}")
        viewModelScope.launch { pollQrLogin() }
    }

    /**
     * Polls the current login code until it is approved, expires or is cleared. The interval has a
     * floor of 2 s so a zero interval can't poll in a tight loop.
     */
    suspend fun pollQrLogin() {
        pollJob?.cancel()
        val job = viewModelScope.launch {
            while (isActive && !uiState.value.qrLoginCode.isNullOrBlank()) {
                val delaySec = uiState.value.qrLoginPollIntervalSeconds.coerceAtLeast(2)
                Log.d("AccountViewModel", "QR_LOGIN[${getQrCode() ?: "-"}] polling delay intervalSeconds=$delaySec nextAttempt=${pollAttempt + 1}")
                delay(delaySec * 1000L)
                if (!checkQrLogin()) break
            }
        }
        pollJob = job
        job.join()
    }

    /**
     * Checks the login code once with the backend. Returns true while polling should go on: once
     * approved the account's session is held here, and an expired code needs a new one. A failed
     * check is tried again at the next poll.
     */
    suspend fun checkQrLogin(): Boolean {
        val state = uiState.value
        val code = state.qrLoginCode
        if (code.isNullOrBlank()) return false
        pollAttempt++
        val answer = try {
            val params = buildJsonObject { put("p_code", code); put("p_nonce", state.qrLoginNonce) }
            Json.parseToJsonElement(syncClient.postgrest.rpc("poll_tv_login", params).data).jsonObject
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("AccountViewModel", "QR_LOGIN[$code] poll failed", e)
            null
        }
        val session = answer?.get("session") as? JsonObject
        return when {
            session != null -> {
                val held = authManager.importSession(session)
                if (held.isSuccess) {
                    withTimeoutOrNull(SESSION_WAIT_MILLIS) { authManager.authState.first { it is AuthState.FullAccount } }
                    clearQrLogin(STATUS_APPROVED)
                } else {
                    uiState.update { it.copy(error = held.exceptionOrNull()?.message ?: "Sign-in failed") }
                }
                false
            }
            answer?.get("status")?.jsonPrimitive?.contentOrNull == "expired" ||
                (state.qrLoginExpiresAtMillis ?: 0L) <= System.currentTimeMillis() -> {
                uiState.update { it.copy(qrLoginStatus = STATUS_EXPIRED, error = "The sign-in code expired") }
                false
            }
            else -> true
        }
    }

    /**
     * The foreground refresh of a signed-in account: pulls the profile's synced data, then reloads
     * the overview. Nothing happens while signed out.
     */
    suspend fun syncCollectionsAndPlaylistsFromForegroundRefresh() {
        if (!authManager.isAuthenticated) return
        val result = syncClient.runOnIo()
        if (result.isFailure) Log.w("AccountViewModel", "Foreground sync failed", result.exceptionOrNull())
        loadSyncOverview()
    }

    /** Stops polling and drops a pending login code; called when the screen leaves. */
    fun release() {
        pollJob?.cancel()
        pollJob = null
        clearQrLogin()
    }

    private fun clearQrLogin(status: String? = null) {
        pollAttempt = 0
        uiState.update {
            it.copy(
                qrLoginCode = null,
                qrLoginUserCode = null,
                qrLoginUrl = null,
                qrLoginVerificationUri = null,
                qrLoginNonce = null,
                qrLoginBitmap = null,
                qrLoginStatus = status,
                qrLoginExpiresAtMillis = null,
            )
        }
    }

    /**
     * Reads the account's per-profile counts from the backend. The stats are the active profile's
     * row; a failed read keeps what was shown before.
     */
    private suspend fun loadSyncOverview() {
        if (!authManager.isAuthenticated) return
        uiState.update { it.copy(isStatsLoading = true, isSyncOverviewLoading = true) }
        val overview = try {
            val response: PostgrestResult = syncClient.withAuthRetry {
                syncClient.postgrest.rpc("get_sync_overview", JsonObject(emptyMap()))
            }
            val decoded = response.decodeAs<SyncOverviewResponse>()
            // Profiles the backend has no name for take the local profile's name and colour.
            val local = profileManager.profiles.value.associateBy { it.id.toString() }
            val names = (decoded.addons.keys + decoded.libraryItems.keys + decoded.watchedItems.keys + decoded.profiles.keys)
                .associateWith { id ->
                    decoded.profiles[id] ?: local[id]?.let { ProfileInfo(it.name, it.avatarColorHex) } ?: ProfileInfo(id, "#1E88E5")
                }
            CollectionsUiState.from(decoded.copy(profiles = names))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("AccountViewModel", "Sync overview failed", e)
            null
        }
        val activeId = profileManager.activeProfileId.value
        val row = overview?.profileStats?.firstOrNull { it.profileId == activeId }
        uiState.update {
            it.copy(
                isStatsLoading = false,
                isSyncOverviewLoading = false,
                syncOverview = overview ?: it.syncOverview,
                connectedStats = when {
                    overview == null -> it.connectedStats
                    row == null -> AccountStats()
                    else -> AccountStats(
                        addonCount = row.addonCount,
                        pluginCount = row.pluginCount,
                        libraryCount = row.libraryCount,
                        progressCount = row.progressCount,
                    )
                },
            )
        }
    }

    companion object {
        // The screen shows the status as its caption, and reads "approved" in it.
        const val STATUS_PENDING = "Waiting for approval…"
        const val STATUS_APPROVED = "Login approved"
        const val STATUS_EXPIRED = "Code expired"
        const val DEFAULT_POLL_INTERVAL_SECONDS = 5
        private const val SESSION_WAIT_MILLIS = 5_000L
    }
}
