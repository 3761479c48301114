// Stand-in for the UI toolkit (material3's LocalTypography under a renamed holder), written for this project.
package material

object TypographyLocals {
    @JvmField val LocalTypography = androidx.compose.material3.LocalTypography
    @JvmField val typography = androidx.compose.material3.LocalTypography
}
