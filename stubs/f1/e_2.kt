// Stand-in for the UI toolkit (material3's light colour tokens in compiled form, shrunk name f1.e_2), written for this project: each getter hands on a colour of the stand-in's ColorScheme as a long.
package f1

import androidx.compose.material3.ColorScheme

/**
 * Each getter returns the value of one role read from a single ColorScheme built once when the
 * object is initialized, so getters that read the same role, such as the five that read scrim,
 * give equal values.
 */
object e_2 {
    private val s = ColorScheme()
    @JvmStatic fun a() = s.onBackground.value
    @JvmStatic fun b() = s.inverseSurface.value
    @JvmStatic fun c() = s.error.value
    @JvmStatic fun d() = s.surface.value
    @JvmStatic fun e() = s.secondary.value
    @JvmStatic fun f() = s.surface.value
    @JvmStatic fun g() = s.surface.value
    @JvmStatic fun h() = s.inverseOnSurface.value
    @JvmStatic fun i() = s.onError.value
    @JvmStatic fun j() = s.onPrimary.value
    @JvmStatic fun k() = s.onPrimaryContainer.value
    @JvmStatic fun l() = s.primary.value
    @JvmStatic fun m() = s.primaryContainer.value
    @JvmStatic fun n() = s.secondaryContainer.value
    @JvmStatic fun o() = s.tertiary.value
    @JvmStatic fun p() = s.primary.value
    @JvmStatic fun q() = s.scrim.value
    @JvmStatic fun r() = s.surfaceVariant.value
    @JvmStatic fun s() = s.surface.value
    @JvmStatic fun t() = s.tertiaryContainer.value
    @JvmStatic fun u() = s.background.value
    @JvmStatic fun v() = s.secondary.value
    @JvmStatic fun w() = s.primary.value
    @JvmStatic fun x() = s.errorContainer.value
    @JvmStatic fun y() = s.onErrorContainer.value
    @JvmStatic fun z() = s.primary.value
    @JvmStatic fun A() = s.primaryContainer.value
    @JvmStatic fun B() = s.background.value
    @JvmStatic fun C() = s.background.value
    @JvmStatic fun D() = s.border.value
    @JvmStatic fun E() = s.onSecondary.value
    @JvmStatic fun F() = s.onSecondaryContainer.value
    @JvmStatic fun G() = s.surface.value
    @JvmStatic fun H() = s.border.value
    @JvmStatic fun I() = s.onSurface.value
    @JvmStatic fun J() = s.border.value
    @JvmStatic fun K() = s.scrim.value
    @JvmStatic fun L() = s.scrim.value
    @JvmStatic fun M() = s.scrim.value
    @JvmStatic fun N() = s.scrim.value
    @JvmStatic fun O() = s.border.value
    @JvmStatic fun P() = s.borderVariant.value
    @JvmStatic fun Q() = s.onSurfaceVariant.value
    @JvmStatic fun R() = s.onTertiary.value
    @JvmStatic fun S() = s.onTertiaryContainer.value
    @JvmStatic fun T() = s.primary.value
    @JvmStatic fun U() = s.primary.value
}
