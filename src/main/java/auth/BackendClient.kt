/*
 * Builds a Supabase client for the server the settings currently name, with Auth keeping its
 * session in SessionStore and Postgrest for RPCs.
 */
package auth

import android.content.Context
import discovery.ServerSettings
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.MemoryCodeVerifierCache
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest

/** Builds the client of the app's backend (auth and RPCs) for the server the settings name. */
object BackendClient {
    @JvmStatic
    fun create(context: Context, settings: ServerSettings): SupabaseClient {
        // The server is read once here, so a later server change takes effect only with a newly
        // created client.
        val server = settings.current()
        return createSupabaseClient(supabaseUrl = server.backendUrl, supabaseKey = server.anonKey) {
            install(Auth) {
                sessionManager = SessionStore(context)
                codeVerifierCache = MemoryCodeVerifierCache()
                // Session refresh is not automatic; AuthManager.refreshIfAuthError refreshes it
                // after a refused call.
                alwaysAutoRefresh = false
                enableLifecycleCallbacks = false
            }
            install(Postgrest)
        }
    }
}
