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
        // The arguments are positional and must keep LayoutUiPrefs' constructor order. The three
        // false flags and SHOW_ALL stay fixed whatever the options say.
        return LayoutUiPrefs(
            options.layout,
            options.catalogs,
            options.heroEnabled,
            options.cwExpanded,
            options.showLabels,
            options.showCatalogType,
            options.showAddonName,
            options.cwEnabled,
            options.showPosterRatings,
            false,
            false,
            false,
            HomeImdbRatingsVisibility.SHOW_ALL,
            extra.restoreFocusOnBack,
            extra.restoreFocusIdleTimeoutMs,
            extra.showFullReleaseDate,
            extra.reduceBackdropBlur,
            extra.focusedPosterTrailerPlaybackTarget,
            castVisibility,
            posterCardStyle,
            posterCardWidth
        )
    }
}
