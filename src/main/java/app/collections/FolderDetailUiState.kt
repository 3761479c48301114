/*
 * Holds one immutable snapshot of what a folder detail screen draws: the folder and its title,
 * view mode, layout and poster display settings, card sizes, tabs with the selected index, a
 * loading flag, an optional home state and per-item watched flags. Changes are made by building a
 * new copy, as observeHomeState does with copy.
 */
package app.collections

import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.FolderViewMode
import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility
import com.sysalin.tv.domain.model.HomeLayout
import app.home3.HomeUiState

/**
 * selectedTabIndex is exposed as a plain JVM field, and movieWatchedStatus maps a pair of strings
 * to a watched flag.
 */
data class FolderDetailUiState(
    val folder: CollectionFolder?,
    val collectionTitle: String,
    val viewMode: FolderViewMode,
    val homeLayout: HomeLayout,
    val homeImdbRatingsVisibility: HomeImdbRatingsVisibility,
    val posterLabelsEnabled: Boolean,
    val catalogAddonNameEnabled: Boolean,
    val catalogTypeSuffixEnabled: Boolean,
    val hideUnreleasedContent: Boolean,
    val showFullReleaseDate: Boolean,
    val modernLandscapePostersEnabled: Boolean,
    val modernHeroFullScreenBackdropEnabled: Boolean,
    val focusedPosterBackdropExpandEnabled: Boolean,
    val focusedPosterBackdropExpandDelaySeconds: Int,
    val focusedPosterBackdropTrailerEnabled: Boolean,
    val focusedPosterBackdropTrailerMuted: Boolean,
    val focusedPosterBackdropTrailerPlaybackTarget: FocusedPosterTrailerPlaybackTarget,
    val classicFocusGradientEnabled: Boolean,
    val posterCardWidthDp: Int,
    val posterCardHeightDp: Int,
    val posterCardCornerRadiusDp: Int,
    val tabs: List<FolderTab>,
    @JvmField val selectedTabIndex: Int,
    val isLoading: Boolean,
    val followLayoutHomeState: HomeUiState?,
    val movieWatchedStatus: Map<Pair<String, String>, Boolean>
)
