/*
 * Holds one subtitle choice shown in a rail; the last two fields default to null and may be
 * omitted.
 */
package app.player

import com.sysalin.tv.domain.model.Subtitle

data class SubtitleOptionRailItem(
    val id: String,
    val kind: SubtitleOptionKind,
    val title: String,
    val sourceLabel: String,
    val meta: String?,
    val isSelected: Boolean,
    val internalTrackIndex: Int? = null,
    val addonSubtitle: Subtitle? = null,
)
