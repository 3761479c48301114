/*
 * Draws one of two views of an addon inside a box scope, chosen by an integer kind: kind 0 gives
 * the compact AddonDetails, and any other value gives a switch that shows the addon's enabled
 * flag.
 */
package app.addons.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Switch
import androidx.tv.material3.SwitchDefaults
import app.design.tokens.AppColorsLocal
import com.sysalin.tv.domain.model.Addon

class AddonSurfaceContent(private val addon: Addon, private val kind: Int) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        // Only exactly 0 picks the details view; every other kind falls through to the switch.
        if (this.kind == 0) {
            AddonDetails(this.addon, true)
            return
        }

        // Read-only switch that shows whether the addon is enabled
        Box(
            modifier = Modifier.padding(start = 10.dp),
            contentAlignment = Alignment.Center
        ) {
            val enabled = addon.enabled
            // The checked thumb takes the theme background colour, and the checked track takes
            // that same colour at 30 percent alpha.
            Switch(
                checked = enabled,
                onCheckedChange = null,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = AppColorsLocal.current.background,
                    checkedTrackColor = AppColorsLocal.current.background.copy(
                        alpha = 0.3f
                    )
                )
            )
        }
    }
}
