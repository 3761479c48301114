/*
 * Holds the app icon settings screen state: the chosen icon, an icon waiting to be applied, a
 * failure flag and the branding toggle.
 */
package aa

import com.sysalin.tv.domain.model.AppIconOption

data class AppIconSettingsState(
    val selected: AppIconOption,
    val pending: AppIconOption?,
    val changeFailed: Boolean,
    val iptvBranding: Boolean
) {
    /**
     * Starts a state with no icon change pending and no failure recorded.
     */
    constructor(
        selected: AppIconOption = AppIconOption.ORIGINAL,
        iptvBranding: Boolean = true
    ) : this(selected = selected, pending = null as AppIconOption?, changeFailed = false, iptvBranding = iptvBranding)
}
