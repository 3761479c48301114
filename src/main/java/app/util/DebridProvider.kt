/*
 * Holds a debrid provider's identity, UI visibility, auth mode and capability set, which is
 * queried by membership.
 */
package app.util

data class DebridProvider(
    val id: String,
    val displayName: String,
    val shortName: String,
    val visibleInUi: Boolean = true,
    val authMethod: DebridAuthMode = DebridAuthMode.ApiKey,
    val capabilities: Set<DebridCapability>
) {
    /**
     * Returns id unchanged.
     */
    val providerId: String get() = id

    fun hasCapability(capability: DebridCapability): Boolean = capability in capabilities
}
