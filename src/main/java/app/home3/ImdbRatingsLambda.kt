/*
 * Packs the four ratings display choices into a ModernLayoutPrefs, in the same argument order.
 */
package app.home3

import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility

internal fun imdbRatingsLambda(showRatings: Boolean, showAudience: Boolean, visibility: HomeImdbRatingsVisibility, showLabels: Boolean): ModernLayoutPrefs {
    return ModernLayoutPrefs(showRatings, showAudience, visibility, showLabels)
}
