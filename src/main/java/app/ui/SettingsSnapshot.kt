/*
 * Holds a continue-watching days cap, a comments flag and a MoreLikeThisSource.
 */
package app.ui

import com.sysalin.tv.data.local.MoreLikeThisSource

data class SettingsSnapshot(
    val continueWatchingDaysCap: Int,
    val showMetaComments: Boolean,
    val moreLikeThisSource: MoreLikeThisSource,
)
