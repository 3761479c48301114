package com.sysalin.tv.data.local

import d2.a0_2
import d2.h0_2

/**
 * Every field has a default, so a no-argument instance yields the complete default style.
 */
data class SubtitleStyleSettings(
    val preferredLanguage: String = "en",
    val isPreferredLanguageSystemDefault: Boolean = true,
    val secondaryPreferredLanguage: String? = null,
    val useForcedSubtitles: Boolean = true,
    val showOnlyPreferredLanguages: Boolean = false,
    val stripSdh: Boolean = true,
    val size: Int = 120,
    val verticalOffset: Int = 5,
    val bold: Boolean = false,
    val textColor: Int = h0_2.D(a0_2.d),
    val backgroundColor: Int = h0_2.D(a0_2.k),
    val outlineEnabled: Boolean = true,
    val outlineColor: Int = h0_2.D(a0_2.b),
    val outlineWidth: Int = 2
)
