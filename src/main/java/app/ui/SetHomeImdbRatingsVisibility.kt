/*
 * Detail-setting action that carries the chosen IMDb ratings visibility for home.
 */
package app.ui

import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility

internal data class SetHomeImdbRatingsVisibility(
        val visibility: HomeImdbRatingsVisibility,
) : DetailSettingAction()
