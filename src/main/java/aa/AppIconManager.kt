package aa

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The launcher icon's settings: the state the icon page shows and the preferences the branding switch is
 * stored in. Pick: branding is allowed with every icon.
 */
class AppIconManager(val prefs: SharedPreferences) {
    val iconState = MutableStateFlow(AppIconSettingsState(iptvBranding = prefs.getBoolean("iptv_branding", true)))

    @Suppress("UNUSED_PARAMETER")
    fun isBrandingAllowed(icon: com.sysalin.tv.domain.model.AppIconOption, branding: Boolean): Boolean = true
}
