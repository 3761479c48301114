package app.stream

import com.sysalin.tv.domain.model.Stream
import kotlinx.serialization.KSerializer

/** The badge filter's serializer under the name its list serializers are built from. */
object StreamBadgeFilterSerializer : KSerializer<StreamBadgeFilter> by StreamBadgeFilter.serializer()

/** A stream's serializer under the name its list serializers are built from. */
object StreamItemSerializer : KSerializer<Stream> by Stream.serializer()
