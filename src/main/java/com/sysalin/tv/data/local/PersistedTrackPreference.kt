/*
 * Value holder for a subtitle choice, either an embedded track or an addon-supplied file, plus an
 * audio choice; all eleven fields are nullable.
 */
package com.sysalin.tv.data.local

data class PersistedTrackPreference(
    val subtitleType: String?,
    val subtitleLanguage: String?,
    val subtitleName: String?,
    val subtitleTrackId: String?,
    val subtitleIsForced: Boolean?,
    val addonSubtitleId: String?,
    val addonSubtitleUrl: String?,
    val addonSubtitleAddonName: String?,
    val audioLanguage: String?,
    val audioName: String?,
    val audioTrackId: String?
)
