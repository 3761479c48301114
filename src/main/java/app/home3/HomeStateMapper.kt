/*
 * Returns a copy of a CompanySource state with the four display preference flags replaced by the
 * values passed in.
 */
package app.home3

internal class HomeStateMapper {
    /**
     * The layout, hero catalog keys, header, footer and isTv fields are passed back as their
     * current values, so copy leaves them as they were.
     */
    suspend operator fun invoke(
        state: CompanySource,
        landscapePostersEnabled: Boolean,
        fullScreenBackdropEnabled: Boolean,
        shouldShowLandscapeClearlogo: Boolean,
        showImdbRatings: Boolean,
    ): CompanySource =
        state.copy(
            layout = state.layout,
            heroCatalogKeys = state.heroCatalogKeys,
            showHeader = state.showHeader,
            showFooter = state.showFooter,
            isTv = state.isTv,
            landscapePostersEnabled = landscapePostersEnabled,
            showImdbRatings = showImdbRatings,
            fullScreenBackdropEnabled = fullScreenBackdropEnabled,
            landscapeClearlogoEnabled = shouldShowLandscapeClearlogo,
        )
}
