/*
 * Holds the home layout and display settings as one immutable value. It covers the chosen
 * HomeLayout, the available and hero catalog lists, and the sidebar, poster, trailer, rating,
 * episode and continue-watching options. It also holds poster card sizes in dp and delays in
 * seconds. As a data class, two states with equal fields compare equal, and copy() builds a
 * changed state while leaving the original as it was.
 */
package app.ui

import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.DetailImdbRatingsVisibility
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility
import com.sysalin.tv.domain.model.HomeLayout
import app.addons.ui.CatalogOrderItem

/**
 * Every field before searchDiscoverLocation must be passed, and the last three have defaults. The
 * searchDiscoverLocation default is read from discoverLocation only when the state is built.
 * Building with discoverLocation = X and no search value gives X to both, but a later
 * copy(discoverLocation = Y) keeps X for search, because copy passes on the current value of each
 * field it is not given. The dp sizes and second delays are plain Ints with no range check here.
 */
data class LayoutSettingsUiState(
    val selectedLayout: HomeLayout,
    val hasChosen: Boolean,
    val availableCatalogs: List<CatalogOrderItem>,
    val heroCatalogKeys: List<CatalogOrderItem>,
    val sidebarCollapsedByDefault: Boolean,
    val modernSidebarEnabled: Boolean,
    val modernSidebarBlurEnabled: Boolean,
    val modernLandscapePostersEnabled: Boolean,
    val modernHeroFullScreenBackdropEnabled: Boolean,
    val heroSectionEnabled: Boolean,
    val discoverLocation: DiscoverLocation,
    val lastNonOffDiscoverLocation: DiscoverLocation,
    val posterLabelsEnabled: Boolean,
    val catalogAddonNameEnabled: Boolean,
    val catalogTypeSuffixEnabled: Boolean,
    val classicFocusGradientEnabled: Boolean,
    val focusedPosterBackdropExpandEnabled: Boolean,
    val focusedPosterBackdropExpandDelaySeconds: Int,
    val focusedPosterBackdropTrailerEnabled: Boolean,
    val focusedPosterBackdropTrailerMuted: Boolean,
    val focusedPosterBackdropTrailerPlaybackTarget: FocusedPosterTrailerPlaybackTarget,
    val posterCardWidthDp: Int,
    val posterCardHeightDp: Int,
    val posterCardCornerRadiusDp: Int,
    val cardDepthStyle: CardDepthStyle,
    val blurUnwatchedEpisodes: Boolean,
    val randomEpisodeEnabled: Boolean,
    val episodeOptionsOverlayStyle: EpisodeOptionsOverlayStyle,
    val homeImdbRatingsVisibility: HomeImdbRatingsVisibility,
    val detailImdbRatingsVisibility: DetailImdbRatingsVisibility,
    val blurContinueWatchingNextUp: Boolean,
    val useEpisodeThumbnailsInCw: Boolean,
    val detailPageTrailerButtonEnabled: Boolean,
    val detailPageTrailerAutoplayEnabled: Boolean,
    val detailPageTrailerAutoplayDelaySeconds: Int,
    val detailPageTrailerPlayInBackground: Boolean,
    val detailPageTrailerPauseOnScroll: Boolean,
    val preferExternalMetaAddonDetail: Boolean,
    val hideUnreleasedContent: Boolean,
    val showFullReleaseDate: Boolean,
    val nextUpFromFurthestEpisode: Boolean,
    val showUnairedNextUp: Boolean,
    val continueWatchingEnabled: Boolean,
    val continueWatchingSortMode: ContinueWatchingSortMode,
    val continueWatchingCardStyle: ContinueWatchingCardStyle,
    val customPosterUrlPattern: String,
    val customPosterEnabledScreens: Set<String>,
    val alwaysShowLandscapeClearlogo: Boolean,
    /** Where Discover shows inside search (HomeStateUpdate case 2). */
    val searchDiscoverLocation: DiscoverLocation = discoverLocation,
    /** Home catalog rows the user turned off, by key (HomeStateUpdate case 10). */
    val disabledHomeCatalogKeys: List<String> = emptyList(),
    /** The enabled addons' catalogs that can be home rows (HomeStateUpdate's addon case). */
    val catalogRows: List<CardStyleHolder> = emptyList(),
)
