/*
 * Draws one playback speed option as a full-width padded row with a text label, plus a check icon
 * only for the selected speed. Exactly 1.0 shows the normal-speed string and any other speed shows
 * the number with an x suffix. The selected option uses the hover color for its text and the
 * highlight color for the icon. The third argument must be an Int.
 */
package app.player

import app.design.tokens.AppColorScheme
import app.design.tokens.AppColorsLocal
import app.design.tokens.LayoutTokens
import app.dispatch2.StringResources
import app.support.AppUtils
import app.ui.checkIcon
import com.sysalin.livetv.R

class SpeedOptionCard(
    val speed: Float,
    val selected: Boolean,
) : (Any?, Any?, Any?) -> Any? {

    // Card content for one playback speed: the label, plus a check icon when this speed is selected.
    override fun invoke(scope: Any?, composer: Any?, flags: Any?): Any? {
        // A non-Int flags value throws here. Example: flags 16 gives 16 and 0x11 = 16, so the
        // second argument to U is false, while flags 17 gives 17, so it is true.
        val changed = flags as Int
        val composerImpl = composer as g1.k0_2
        if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
            val modifier = w1.n_2.b
            // Takes the full width, fraction 1.0, before the row padding from
            // LayoutTokens.defaults is added.
            val fill = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
            val pad = LayoutTokens.defaults
            val padded = e0.b_2.u(fill, pad.rowPadding)
            // Inlined row layout: measure policy, node creation and node updates
            val measurePolicy = e0.u1_2.a(e0.i_2.g, w1.b_2.k, composerImpl, 54)
            val keyHash = composerImpl.T.hashCode()
            val locals = composerImpl.l()
            val materialized = w1.a_2.c(composerImpl, padded)
            val factory = w2.i_2.b
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(factory)
            } else {
                composerImpl.r0()
            }
            g1.h_2.H(composerImpl, measurePolicy, w2.i_2.f)
            g1.h_2.H(composerImpl, locals, w2.i_2.e)
            g1.h_2.H(composerImpl, keyHash, w2.i_2.g)
            g1.h_2.C(composerImpl, w2.i_2.h)
            g1.h_2.H(composerImpl, materialized, w2.i_2.d)
            // The comparison is exact, so only 1.0f uses the resource string. 1.5f becomes "1.5x"
            // and 2.0f becomes "2.0x", because Kotlin prints a Float with its decimal part.
            val label = if (speed == 1.0f) {
                StringResources.get(composerImpl, 777326180, R.string.player_speed_normal, composerImpl, false)
            } else {
                composerImpl.d0(777327747)
                composerImpl.p(false)
                "${speed}x"
            }
            val style = (composerImpl.j(x5.k2_2.a) as x5.j2_2).j
            val textColor: Long
            // A selected speed takes the hover color and any other the plain text color, each read
            // as the scheme color's value.
            if (selected) {
                composerImpl.d0(777331935)
                textColor = (composerImpl.j(AppColorsLocal.localColors) as AppColorScheme).hover.value
            } else {
                composerImpl.d0(777332931)
                textColor = (composerImpl.j(AppColorsLocal.localColors) as AppColorScheme).text.value
            }
            composerImpl.p(false)
            x5.i2_2.b(
                label, null, textColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style,
                composerImpl, 0, 0, 65530,
            )
            if (selected) {
                composerImpl.d0(-1672402127)
                // The icon is sized to pad.iconSize, tinted with the highlight color and given the
                // cd_selected string as its description.
                val icon = checkIcon()
                val description = AppUtils.getStringResource(R.string.cd_selected, composerImpl)
                val tint = (composerImpl.j(AppColorsLocal.localColors) as AppColorScheme).highlight
                x5.l0_2.b(
                    icon,
                    description,
                    androidx.compose.foundation.layout.b_2.n(modifier, pad.iconSize),
                    tint,
                    composerImpl,
                    0,
                    0,
                )
                composerImpl.p(false)
            } else {
                composerImpl.d0(-1672118198)
                composerImpl.p(false)
            }
            composerImpl.p(true)
        } else {
            composerImpl.X()
        }
        return Unit
    }
}
