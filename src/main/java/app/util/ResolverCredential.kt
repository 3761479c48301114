package app.util

import com.sysalin.tv.domain.model.DebridSettings

/** The debrid service that resolves links, with the API key stored for it. */
data class ResolverCredential(
    val provider: DebridProvider,
    val apiKey: String,
)

/** The active resolver service and its key; null when debrid has no service with a key. */
val DebridSettings.activeResolverCredential: ResolverCredential?
    get() {
        val id = activeResolverProviderId ?: return null
        val provider = DebridApiKeyParser.providers().firstOrNull { it.id == id } ?: return null
        return ResolverCredential(provider, apiKeyFor(id))
    }
