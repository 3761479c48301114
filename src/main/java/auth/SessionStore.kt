package auth

import android.content.Context
import io.github.jan.supabase.auth.SessionManager
import io.github.jan.supabase.auth.user.UserSession
import kotlinx.serialization.json.Json

/** Keeps the account session in the app's auth_session preferences, so sign-in survives restarts. */
class SessionStore(context: Context) : SessionManager {
    private val prefs = context.applicationContext.getSharedPreferences("auth_session", Context.MODE_PRIVATE)
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }

    override suspend fun saveSession(session: UserSession) {
        prefs.edit().putString(KEY, json.encodeToString(UserSession.serializer(), session)).commit()
    }

    /** The stored session; an unreadable one counts as none. */
    override suspend fun loadSession(): UserSession? =
        prefs.getString(KEY, null)?.let { runCatching { json.decodeFromString(UserSession.serializer(), it) }.getOrNull() }

    override suspend fun deleteSession() {
        prefs.edit().remove(KEY).commit()
    }

    private companion object {
        const val KEY = "session"
    }
}
