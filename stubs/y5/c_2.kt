// Stand-in for the UI toolkit (androidx.tv.material3 ColorSchemeKeyTokens under its compiled-form name y5.c_2),
// written for this project: the 29 colour roles in the ordinals x5.z_2.b reads (Border, BorderVariant,
// InversePrimary, Scrim, SurfaceTint at 4, 17, 18, 21, 25 are a pick: contentColorFor pairs none of them).
package y5

enum class c_2 {
    Background, Error, Surface, OnSurfaceVariant, Border, SurfaceVariant, OnBackground, OnError, OnSurface,
    OnPrimary, OnTertiaryContainer, OnSecondary, OnErrorContainer, OnPrimaryContainer, OnSecondaryContainer,
    OnTertiary, InverseOnSurface, BorderVariant, InversePrimary, Primary, TertiaryContainer, Scrim, Secondary,
    ErrorContainer, PrimaryContainer, SurfaceTint, SecondaryContainer, Tertiary, InverseSurface
}
