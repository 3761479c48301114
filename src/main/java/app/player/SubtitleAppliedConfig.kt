/*
 * Bundles subtitle style settings with the isAss flag as one value.
 */
package app.player

import com.sysalin.tv.data.local.SubtitleStyleSettings

data class SubtitleAppliedConfig(
    val style: SubtitleStyleSettings,
    val isAss: Boolean
)
