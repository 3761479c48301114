/*
 * Declares a detail settings action carrying a new IMDb ratings visibility.
 */
package app.ui

import com.sysalin.tv.domain.model.DetailImdbRatingsVisibility

data class SetDetailImdbRatingsVisibility(
    val visibility: DetailImdbRatingsVisibility,
) : DetailSettingAction()
