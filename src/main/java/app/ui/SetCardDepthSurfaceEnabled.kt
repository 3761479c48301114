/*
 * Action event that turns card depth on or off for one surface.
 */
package app.ui

import com.sysalin.tv.domain.model.CardDepthSurface

internal data class SetCardDepthSurfaceEnabled(
    val surface: CardDepthSurface,
    val enabled: Boolean,
) : DetailSettingAction()
