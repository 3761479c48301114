/*
 * Hands out the serializer that StreamBadgeFilter's companion object provides.
 */
package app.stream;

import kotlinx.serialization.KSerializer;

public final class ProfileSerializers {
    public final KSerializer serializer() { return StreamBadgeFilter.Companion.serializer(); }
}
