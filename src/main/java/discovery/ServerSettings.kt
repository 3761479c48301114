package discovery

import android.content.Context
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import com.sysalin.tv.domain.model.ServerConfiguration

/**
 * The backend the app uses: the official one unless a custom server found by discovery was saved.
 * Kept in the server_configuration preferences (clearing them is the official server, ViewModelActionRef
 * kind 4); the app reads it when it builds its backend client.
 */
class ServerSettings(val context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("server_configuration", Context.MODE_PRIVATE)

    /**
     * The saved custom server, or the official backend (at the address of the "backend_base_url"
     * service endpoint setting when one is set for a run).
     */
    fun current(): ServerConfiguration {
        val backendUrl = prefs.getString(KEY_BACKEND_URL, null)
        val anonKey = prefs.getString(KEY_ANON_KEY, null)
        if (backendUrl.isNullOrBlank() || anonKey.isNullOrBlank()) {
            return ServiceEndpoints.baseUrl(context, KEY_OFFICIAL_BASE_URL, OFFICIAL.backendUrl).let { OFFICIAL.copy(serverUrl = it, backendUrl = it) }
        }
        return ServerConfiguration(
            serverUrl = prefs.getString(KEY_SERVER_URL, null) ?: backendUrl,
            backendUrl = backendUrl,
            anonKey = anonKey,
            isCustom = true,
        )
    }

    /** Saves a custom server; false when it could not be written. */
    fun save(configuration: ServerConfiguration): Boolean =
        prefs.edit()
            .putString(KEY_SERVER_URL, configuration.serverUrl)
            .putString(KEY_BACKEND_URL, configuration.backendUrl)
            .putString(KEY_ANON_KEY, configuration.anonKey)
            .commit()

    /** Switches to a custom server (ViewModelActionRef kind 2). */
    fun useCustom(configuration: ServerConfiguration): Boolean = save(configuration)

    companion object {
        /** The official backend; its publishable key comes with the release build. */
        val OFFICIAL = ServerConfiguration(
            serverUrl = "https://api.backend.example",
            backendUrl = "https://api.backend.example",
            anonKey = "",
            isCustom = false,
        )

        /** The service endpoint setting that points the official backend elsewhere. */
        const val KEY_OFFICIAL_BASE_URL = "backend_base_url"

        private const val KEY_SERVER_URL = "server_url"
        private const val KEY_BACKEND_URL = "backend_url"
        private const val KEY_ANON_KEY = "anon_key"
    }
}
