package auth

import io.github.jan.supabase.auth.status.SessionStatus
import kotlinx.coroutines.flow.FlowCollector

/** Hands each session status of the client to [auth]'s state. */
class SessionStatusCollector(private val auth: AuthManager) : FlowCollector<SessionStatus> {
    override suspend fun emit(value: SessionStatus) = auth.onStatus(value)
}
