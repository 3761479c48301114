/*
 * Hands out the serializer that StreamBadgeRules's companion object provides.
 */
package app.stream;

import kotlinx.serialization.KSerializer;

public final class ConfigSerializers {
    public final KSerializer serializer() { return StreamBadgeRules.Companion.serializer(); }
}
