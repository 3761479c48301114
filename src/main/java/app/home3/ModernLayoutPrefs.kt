/*
 * Holds the home layout display preferences as one immutable value, with field-wise equality from
 * the data class.
 */
package app.home3

import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility

internal data class ModernLayoutPrefs(
    val landscapePosters: Boolean,
    val fullScreenBackdrop: Boolean,
    val homeImdbRatingsVisibility: HomeImdbRatingsVisibility,
    val alwaysShowLandscapeClearlogo: Boolean,
)
