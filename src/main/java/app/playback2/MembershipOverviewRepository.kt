/*
 * Keeps a StateFlow of the signed-in user's membership overview in step with authentication. A
 * coroutine started at construction combines the auth state with refreshTick. Through
 * collectLatest, it cancels any load still running whenever either of them changes. Assigning
 * refreshTick a new value forces a reload for the same auth state. currentUserId is only touched
 * in that collector and decides whether a previous overview may stay visible while a new one
 * loads.
 */
package app.playback2

import android.util.Log
import com.sysalin.tv.data.remote.supabase.MembershipOverviewRemoteDataSource
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.MembershipOverview
import com.sysalin.tv.domain.model.MembershipOverviewState
import q8.AuthManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class MembershipOverviewRepository(
    authManager: AuthManager,
    private val remoteDataSource: MembershipOverviewRemoteDataSource
) {
    private val scope = CoroutineScope(SupervisorJob())
    /**
     * Callers change this to request a reload; assigning the value it already holds emits nothing,
     * so the new value must differ.
     */
    val refreshTick = MutableStateFlow(0L)
    private val mutableState = MutableStateFlow(MembershipOverviewState())
    val state: StateFlow<MembershipOverviewState> = mutableState.asStateFlow()
    private var currentUserId: String? = null

    init {
        scope.launch {
            combine(
                authManager.authState,
                refreshTick
            ) { authState: AuthState, _ -> authState }.collectLatest { authState: AuthState ->
                if (authState is AuthState.Loading) {
                    mutableState.value = MembershipOverviewState()
                    return@collectLatest
                }

                val fullAccount = authState as? AuthState.FullAccount
                if (fullAccount == null) {
                    // Any state other than Loading or FullAccount counts as signed out: the id is
                    // forgotten and an empty overview is published as finished.
                    currentUserId = null
                    mutableState.value = MembershipOverviewState(
                        overview = MembershipOverview(),
                        isInitialLoading = false
                    )
                    return@collectLatest
                }

                val existingOverview = mutableState.value.overview
                // Keep the previous overview only for the same user
                val resolvedOverview = if (currentUserId == fullAccount.userId) {
                    existingOverview
                } else {
                    null
                }
                currentUserId = fullAccount.userId
                mutableState.value = MembershipOverviewState(
                    overview = resolvedOverview,
                    isInitialLoading = resolvedOverview == null,
                    isRefreshing = resolvedOverview != null
                )

                try {
                    val overview = remoteDataSource.getMembershipOverview()
                    mutableState.value = MembershipOverviewState(
                        overview = overview,
                        isInitialLoading = false
                    )
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.w("MembershipOverview", "Unable to load membership overview", e)
                    // On failure the last good overview for this user, if any, stays visible with
                    // refreshFailed set.
                    mutableState.value = MembershipOverviewState(
                        overview = resolvedOverview,
                        isInitialLoading = false,
                        refreshFailed = true
                    )
                }
            }
        }
    }
}
