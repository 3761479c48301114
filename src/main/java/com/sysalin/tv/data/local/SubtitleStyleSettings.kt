package com.sysalin.tv.data.local

import d2.a0_2
import d2.h0_2

/**
 * Every field has a default, so a no-argument instance yields the complete default style.
 */
data class SubtitleStyleSettings(
    @JvmField val preferredLanguage: String = "en",
    @JvmField val isPreferredLanguageSystemDefault: Boolean = true,
    @JvmField val secondaryPreferredLanguage: String? = null,
    @JvmField val useForcedSubtitles: Boolean = true,
    @JvmField val showOnlyPreferredLanguages: Boolean = false,
    @JvmField val stripSdh: Boolean = true,
    @JvmField val size: Int = 120,
    @JvmField val verticalOffset: Int = 5,
    @JvmField val bold: Boolean = false,
    @JvmField val textColor: Int = h0_2.D(a0_2.d),
    @JvmField val backgroundColor: Int = h0_2.D(a0_2.k),
    @JvmField val outlineEnabled: Boolean = true,
    @JvmField val outlineColor: Int = h0_2.D(a0_2.b),
    @JvmField val outlineWidth: Int = 2,
    // The style values the settings collector (PlayerSettingsCollector) reads beside the ones above.
    @JvmField val fallbackLanguage: String? = null,
    @JvmField val italic: Boolean = false,
    @JvmField val fontScale: Int = 100,
    @JvmField val marginBottom: Int = 5,
    @JvmField val backgroundEnabled: Boolean = false
) {
    // The first commit's player setup reads the style under these names; no stored setting turns subtitles off by default.
    val textSize: Int get() = size
    val bottomMargin: Int get() = verticalOffset
    val disabledByDefault: Boolean get() = false
}
