/*
 * A detail-setting action carrying a poster screen and an enabled flag.
 */
package app.ui

import posters.PosterScreen as ContentType2

data class SetCustomPosterScreenEnabled(
    val screen: ContentType2,
    val enabled: Boolean,
) : DetailSettingAction()
