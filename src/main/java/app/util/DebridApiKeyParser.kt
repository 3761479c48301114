package app.util

import java.util.Locale

/**
 * The debrid services the app knows, in the order they are offered and tried, and the lookups
 * from a service name (an addon's clientResolve.service) or a picked entry to one of them.
 */
object DebridApiKeyParser {
    private val providers = listOf(
        DebridProvider(
            id = "torbox",
            displayName = "TorBox",
            shortName = "TB",
            capabilities = setOf(
                DebridCapability.ClientResolve,
                DebridCapability.CloudLibrary,
                DebridCapability.LocalTorrentResolve,
                DebridCapability.LocalTorrentCacheCheck,
            ),
        ),
        DebridProvider(
            id = "realdebrid",
            displayName = "Real-Debrid",
            shortName = "RD",
            capabilities = setOf(DebridCapability.ClientResolve),
        ),
        DebridProvider(
            id = "pellefen",
            displayName = "Pellefen",
            shortName = "PF",
            authMethod = DebridAuthMode.DeviceCode,
            capabilities = setOf(
                DebridCapability.ClientResolve,
                DebridCapability.CloudLibrary,
                DebridCapability.LocalTorrentResolve,
            ),
        ),
    )

    fun providers(): List<DebridProvider> = providers

    /**
     * The service an addon names, ignoring case, spaces, dashes and underscores, by id, display
     * name or short name: "Real-Debrid", "real_debrid", "rd" and "realdebrid" are one service.
     */
    fun fromService(service: String?): DebridProvider? {
        val key = service?.let(::normalize)?.takeIf { it.isNotEmpty() } ?: return null
        return providers.firstOrNull { provider ->
            key == provider.id || key == normalize(provider.displayName) || key == normalize(provider.shortName)
        }
    }

    /** The provider a picked entry (id or name, as the settings picker shows them) stands for. */
    fun findByInput(input: String): DebridProvider? = fromService(input)

    private fun normalize(value: String): String =
        value.trim().lowercase(Locale.ROOT).filter { it.isLetterOrDigit() }
}
