/*
 * Builds the home layout preferences by copying fields from the given options and backdrop
 * preferences in the order the LayoutUiPrefs constructor takes them.
 */
package app.home3

import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility

class HomeStateBuilder {
    operator fun invoke(
        options: CompanySource,
        extra: FocusedBackdropPrefs,
        castVisibility: Int,
        posterCardStyle: Int,
        posterCardWidth: Int
    ): LayoutUiPrefs {
        // Arguments are positional, so their order must match LayoutUiPrefs. The three false flags
        // and SHOW_ALL are fixed, and the cast of heroCatalogKeys throws if the value is not a
        // List.
        return LayoutUiPrefs(
            options.layout,
            options.heroCatalogKeys as List<String>,
            options.showHeader,
            options.showFooter,
            options.isTv,
            options.landscapePostersEnabled,
            options.showImdbRatings,
            options.fullScreenBackdropEnabled,
            options.landscapeClearlogoEnabled,
            false,
            false,
            false,
            HomeImdbRatingsVisibility.SHOW_ALL,
            extra.expandEnabled,
            extra.expandDelaySeconds,
            extra.trailerEnabled,
            extra.trailerMuted,
            extra.trailerPlaybackTarget,
            castVisibility,
            posterCardStyle,
            posterCardWidth
        )
    }
}
