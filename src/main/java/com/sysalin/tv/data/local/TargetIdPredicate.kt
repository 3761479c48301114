package com.sysalin.tv.data.local

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import app.livetv2.LiveTvSettings

/**
 * A transition spec keyed on [value] (the shown item); kind 12 (the comment overlay) fades one comment into the next.
 * Kinds 1-6 set a number of the Live TV settings to [value] (app.ui.PredicateSource; picks, no file names the fields):
 * 1 guide time shift, 2 info bar seconds, 3 playlist refresh hours, 4 past guide hours, 5 guide days ahead, 6 guide
 * refresh hours.
 */
class TargetIdPredicate(private val value: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? = when (kind) {
        1 -> (scope as LiveTvSettings).copy(epgOffsetMinutes = value as Int)
        2 -> (scope as LiveTvSettings).copy(infoBannerSeconds = value as Int)
        3 -> (scope as LiveTvSettings).copy(playlistRefreshHours = value as Int)
        4 -> (scope as LiveTvSettings).copy(epgPastHours = value as Int)
        5 -> (scope as LiveTvSettings).copy(epgFutureDays = value as Int)
        6 -> (scope as LiveTvSettings).copy(epgRefreshHours = value as Int)
        else -> fadeIn() togetherWith fadeOut()
    }
}
