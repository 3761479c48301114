package app.badges

import com.sysalin.tv.domain.model.StreamBadge
import java.util.Locale

/** The key the stream badge filter keeps each badge once by: its name, trimmed, ignoring case. */
object BadgeKeys {
    @JvmStatic
    fun keyOf(badge: StreamBadge): String = badge.name.trim().lowercase(Locale.ROOT)
}
