/*
 * Holds the home layout preferences as a value of 21 read-only properties. equals, hashCode and
 * toString each cover all 21 in declaration order, so two instances built from the same values
 * compare equal and hash alike. copy builds a new instance that keeps 17 of them and replaces the
 * four it takes as arguments.
 */
package app.home3

import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility
import com.sysalin.tv.domain.model.HomeLayout

/**
 * copy maps its arguments by position onto modernLandscapePostersEnabled,
 * alwaysShowLandscapeClearlogo, modernHeroFullScreenBackdropEnabled and homeImdbRatingsVisibility,
 * and passes heroCatalogKeys on as the same list reference. A new property must be added by hand
 * to that constructor call and to equals, hashCode and toString, because all four are written out
 * rather than generated.
 */
class LayoutUiPrefs(
    val layout: HomeLayout,
    val heroCatalogKeys: List<String>,
    val heroSectionEnabled: Boolean,
    val posterLabelsEnabled: Boolean,
    val catalogAddonNameEnabled: Boolean,
    val catalogTypeSuffixEnabled: Boolean,
    val classicFocusGradientEnabled: Boolean,
    val hideUnreleasedContent: Boolean,
    val showFullReleaseDate: Boolean,
    val modernLandscapePostersEnabled: Boolean,
    val alwaysShowLandscapeClearlogo: Boolean,
    val modernHeroFullScreenBackdropEnabled: Boolean,
    val homeImdbRatingsVisibility: HomeImdbRatingsVisibility,
    val focusedBackdropExpandEnabled: Boolean,
    val focusedBackdropExpandDelaySeconds: Int,
    val focusedBackdropTrailerEnabled: Boolean,
    val focusedBackdropTrailerMuted: Boolean,
    val focusedBackdropTrailerPlaybackTarget: FocusedPosterTrailerPlaybackTarget,
    val posterCardWidthDp: Int,
    val posterCardHeightDp: Int,
    val posterCardCornerRadiusDp: Int,
) {
    /** These prefs with the modern layout's four fields (LibraryWatchLambda.buildLayoutPrefs). */
    fun copy(
        landscapePosters: Boolean,
        alwaysShowLandscapeClearlogo: Boolean,
        fullScreenBackdrop: Boolean,
        homeImdbRatingsVisibility: HomeImdbRatingsVisibility,
    ) = LayoutUiPrefs(
        layout, heroCatalogKeys, heroSectionEnabled, posterLabelsEnabled, catalogAddonNameEnabled, catalogTypeSuffixEnabled,
        classicFocusGradientEnabled, hideUnreleasedContent, showFullReleaseDate, landscapePosters, alwaysShowLandscapeClearlogo,
        fullScreenBackdrop, homeImdbRatingsVisibility, focusedBackdropExpandEnabled, focusedBackdropExpandDelaySeconds,
        focusedBackdropTrailerEnabled, focusedBackdropTrailerMuted, focusedBackdropTrailerPlaybackTarget, posterCardWidthDp,
        posterCardHeightDp, posterCardCornerRadiusDp,
    )

    /**
     * Checks fields in declaration order and returns false at the first one that differs; the same
     * reference returns true at once.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LayoutUiPrefs) return false
        if (this.layout != other.layout) return false
        // List equality is element-wise and order-sensitive, so the same keys in another order
        // make two prefs unequal.
        if (this.heroCatalogKeys != other.heroCatalogKeys) return false
        if (this.heroSectionEnabled != other.heroSectionEnabled) return false
        if (this.posterLabelsEnabled != other.posterLabelsEnabled) return false
        if (this.catalogAddonNameEnabled != other.catalogAddonNameEnabled) return false
        if (this.catalogTypeSuffixEnabled != other.catalogTypeSuffixEnabled) return false
        if (this.classicFocusGradientEnabled != other.classicFocusGradientEnabled) return false
        if (this.hideUnreleasedContent != other.hideUnreleasedContent) return false
        if (this.showFullReleaseDate != other.showFullReleaseDate) return false
        if (this.modernLandscapePostersEnabled != other.modernLandscapePostersEnabled) return false
        if (this.alwaysShowLandscapeClearlogo != other.alwaysShowLandscapeClearlogo) return false
        if (this.modernHeroFullScreenBackdropEnabled != other.modernHeroFullScreenBackdropEnabled) return false
        if (this.homeImdbRatingsVisibility != other.homeImdbRatingsVisibility) return false
        if (this.focusedBackdropExpandEnabled != other.focusedBackdropExpandEnabled) return false
        if (this.focusedBackdropExpandDelaySeconds != other.focusedBackdropExpandDelaySeconds) return false
        if (this.focusedBackdropTrailerEnabled != other.focusedBackdropTrailerEnabled) return false
        if (this.focusedBackdropTrailerMuted != other.focusedBackdropTrailerMuted) return false
        if (this.focusedBackdropTrailerPlaybackTarget != other.focusedBackdropTrailerPlaybackTarget) return false
        if (this.posterCardWidthDp != other.posterCardWidthDp) return false
        if (this.posterCardHeightDp != other.posterCardHeightDp) return false
        return this.posterCardCornerRadiusDp == other.posterCardCornerRadiusDp
    }

    /**
     * Folds each field as result * 31 + field hash, in the same order as equals, with Int overflow
     * wrapping silently. Boolean fields contribute 1231 for true and 1237 for false, and Int
     * fields contribute their own value. Because equals and hashCode read the same 21 fields,
     * equal prefs always produce the same hash.
     */
    override fun hashCode(): Int {
        var result = layout.hashCode()
        result = result * 31 + heroCatalogKeys.hashCode()
        result = result * 31 + heroSectionEnabled.hashCode()
        result = result * 31 + posterLabelsEnabled.hashCode()
        result = result * 31 + catalogAddonNameEnabled.hashCode()
        result = result * 31 + catalogTypeSuffixEnabled.hashCode()
        result = result * 31 + classicFocusGradientEnabled.hashCode()
        result = result * 31 + hideUnreleasedContent.hashCode()
        result = result * 31 + showFullReleaseDate.hashCode()
        result = result * 31 + modernLandscapePostersEnabled.hashCode()
        result = result * 31 + alwaysShowLandscapeClearlogo.hashCode()
        result = result * 31 + modernHeroFullScreenBackdropEnabled.hashCode()
        result = result * 31 + homeImdbRatingsVisibility.hashCode()
        result = result * 31 + focusedBackdropExpandEnabled.hashCode()
        result = result * 31 + focusedBackdropExpandDelaySeconds.hashCode()
        result = result * 31 + focusedBackdropTrailerEnabled.hashCode()
        result = result * 31 + focusedBackdropTrailerMuted.hashCode()
        result = result * 31 + focusedBackdropTrailerPlaybackTarget.hashCode()
        // With accumulated value a, width 120, height 180 and radius 8, the last three steps give
        // ((a * 31 + 120) * 31 + 180) * 31 + 8.
        result = result * 31 + posterCardWidthDp.hashCode()
        result = result * 31 + posterCardHeightDp.hashCode()
        // Integer.hashCode gives the same value as hashCode on the other Int fields.
        return result * 31 + Integer.hashCode(posterCardCornerRadiusDp)
    }

    /**
     * Writes every field as name=value in declaration order, such as "LayoutUiPrefs(layout=...,
     * heroCatalogKeys=[a, b], ...)", with the list printed through its own toString.
     */
    override fun toString(): String {
        val sb = StringBuilder("LayoutUiPrefs(layout=")
        sb.append(layout)
        sb.append(", heroCatalogKeys=")
        sb.append(heroCatalogKeys)
        sb.append(", heroSectionEnabled=")
        sb.append(heroSectionEnabled)
        sb.append(", posterLabelsEnabled=")
        sb.append(posterLabelsEnabled)
        sb.append(", catalogAddonNameEnabled=")
        sb.append(catalogAddonNameEnabled)
        sb.append(", catalogTypeSuffixEnabled=")
        sb.append(catalogTypeSuffixEnabled)
        sb.append(", classicFocusGradientEnabled=")
        sb.append(classicFocusGradientEnabled)
        sb.append(", hideUnreleasedContent=")
        sb.append(hideUnreleasedContent)
        sb.append(", showFullReleaseDate=")
        sb.append(showFullReleaseDate)
        sb.append(", modernLandscapePostersEnabled=")
        sb.append(modernLandscapePostersEnabled)
        sb.append(", alwaysShowLandscapeClearlogo=")
        sb.append(alwaysShowLandscapeClearlogo)
        sb.append(", modernHeroFullScreenBackdropEnabled=")
        sb.append(modernHeroFullScreenBackdropEnabled)
        sb.append(", homeImdbRatingsVisibility=")
        sb.append(homeImdbRatingsVisibility)
        sb.append(", focusedBackdropExpandEnabled=")
        sb.append(focusedBackdropExpandEnabled)
        sb.append(", focusedBackdropExpandDelaySeconds=")
        sb.append(focusedBackdropExpandDelaySeconds)
        sb.append(", focusedBackdropTrailerEnabled=")
        sb.append(focusedBackdropTrailerEnabled)
        sb.append(", focusedBackdropTrailerMuted=")
        sb.append(focusedBackdropTrailerMuted)
        sb.append(", focusedBackdropTrailerPlaybackTarget=")
        sb.append(focusedBackdropTrailerPlaybackTarget)
        sb.append(", posterCardWidthDp=")
        sb.append(posterCardWidthDp)
        sb.append(", posterCardHeightDp=")
        sb.append(posterCardHeightDp)
        sb.append(", posterCardCornerRadiusDp=")
        sb.append(posterCardCornerRadiusDp)
        sb.append(")")
        return sb.toString()
    }
}
