package discovery

import kotlinx.serialization.Serializable

/** What a self-hosted server offers, as its discovery document lists it. */
@Serializable
data class DiscoveryCapabilities(
    val auth: Boolean = false,
    val sync: Boolean = false,
)
