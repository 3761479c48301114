/*
 * Turns one layout setting into its opposite and hands the resulting event to onEvent, with mode
 * choosing which setting and which event class. invoke reads the current value from settings when
 * it runs, not at construction, so the event reverses whatever the state object reports at that
 * moment. Modes 0 to 28 each have a branch, any other mode falls to SetHideUnreleasedContent, and
 * every branch returns Unit.INSTANCE.
 */
package app.ui;

import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleEventFactory implements Function0 {
    /**
     * mode selects the branch in invoke. It is set once per instance and never changes after
     * construction.
     */
    public final int mode;
    public final LayoutSettingsUiState settings;
    public final Function1 onEvent;

    /**
     * This two-argument form pins mode to 18, the ratings-visibility toggle.
     */
    public ToggleEventFactory(LayoutSettingsUiState settings, Function1 onEvent) {
        mode = 18;
        this.settings = settings;
        this.onEvent = onEvent;
    }

    /**
     * Each branch calls a single getter, negates it where it is boolean, builds one event and
     * invokes onEvent exactly once. Exceptions from the getter or from onEvent propagate
     * unchanged.
     */
    @Override public final Object invoke() {
        switch (mode) {
            case 28: {
                    // When getCatalogTypeSuffixEnabled() is true the event carries false, and the
                    // reverse.
                    SetCatalogTypeSuffixEnabled event = new SetCatalogTypeSuffixEnabled(!settings.getCatalogTypeSuffixEnabled());
                    // onEvent receives the event object, and its return value is discarded.
                    onEvent.invoke(event);
                    return Unit.INSTANCE;
                }
            case 27: {
                    SetCatalogAddonNameEnabled event = new SetCatalogAddonNameEnabled(!settings.getCatalogAddonNameEnabled());
                    onEvent.invoke(event);
                    return Unit.INSTANCE;
                }
            case 26: {
                    SetPosterLabelsEnabled event = new SetPosterLabelsEnabled(!settings.getPosterLabelsEnabled());
                    onEvent.invoke(event);
                    return Unit.INSTANCE;
                }
            case 25: {
                    SetHeroSectionEnabled event = new SetHeroSectionEnabled(!settings.getHeroSectionEnabled());
                    onEvent.invoke(event);
                    return Unit.INSTANCE;
                }
            case 24: {
                    SetClassicFocusGradientEnabled event = new SetClassicFocusGradientEnabled(!settings.getClassicFocusGradientEnabled());
                    onEvent.invoke(event);
                    return Unit.INSTANCE;
                }
            // SetPosterEvent is built from getModernHeroFullScreenBackdropEnabled, so trace the
            // getter to see which setting changes.
            case 23: {
                    SetPosterEvent event = new SetPosterEvent(!settings.getModernHeroFullScreenBackdropEnabled());
                    onEvent.invoke(event);
                    return Unit.INSTANCE;
                }
            // Modes 21 and 22 build the same SetDefaultEvent from getSidebarCollapsedByDefault, so
            // either value toggles the same setting.
            case 22: {
                    SetDefaultEvent event = new SetDefaultEvent(!settings.getSidebarCollapsedByDefault());
                    onEvent.invoke(event);
                    return Unit.INSTANCE;
                }
            case 21: {
                    SetDefaultEvent event = new SetDefaultEvent(!settings.getSidebarCollapsedByDefault());
                    onEvent.invoke(event);
                    return Unit.INSTANCE;
                }
            case 20: {
                    SetModernSidebarBlurEnabled event = new SetModernSidebarBlurEnabled(!settings.getModernSidebarBlurEnabled());
                    onEvent.invoke(event);
                    return Unit.INSTANCE;
                }
            case 19: {
                    // SetModernSidebarEnabled compares by value, so two invocations against
                    // unchanged settings produce equal events.
                    SetModernSidebarEnabled event = new SetModernSidebarEnabled(!settings.getModernSidebarEnabled());
                    onEvent.invoke(event);
                    return Unit.INSTANCE;
                }
            case 18: {
                    // This branch is not a plain negation. If getShowRatings() is true the event
                    // carries HIDE_ALL, and otherwise SHOW_ALL, so any visibility that hides
                    // ratings goes straight to SHOW_ALL.
                    HomeImdbRatingsVisibility visibility = settings.getHomeImdbRatingsVisibility().getShowRatings() ? HomeImdbRatingsVisibility.HIDE_ALL : HomeImdbRatingsVisibility.SHOW_ALL;
                    SetHomeImdbRatingsVisibility event = new SetHomeImdbRatingsVisibility(visibility);
                    onEvent.invoke(event);
                    return Unit.INSTANCE;
                }
            case 17: {
                    FullReleaseDateToggle event = new FullReleaseDateToggle(!settings.getShowFullReleaseDate());
                    onEvent.invoke(event);
                    return Unit.INSTANCE;
                }
            case 16: {
                    SetPreferExternalMetaAddonDetail event = new SetPreferExternalMetaAddonDetail(!settings.getPreferExternalMetaAddonDetail());
                    onEvent.invoke(event);
                    return Unit.INSTANCE;
                }
            case 15: {
                    SetDetailPageTrailerButtonEnabled event = new SetDetailPageTrailerButtonEnabled(!settings.getDetailPageTrailerButtonEnabled());
                    onEvent.invoke(event);
                    return Unit.INSTANCE;
                }
            case 14: {
                    SetDetailPageTrailerPauseOnScroll event = new SetDetailPageTrailerPauseOnScroll(!settings.getDetailPageTrailerPauseOnScroll());
                    onEvent.invoke(event);
                    return Unit.INSTANCE;
                }
            case 13: {
                    SetDetailPageTrailerPlayInBackground event = new SetDetailPageTrailerPlayInBackground(!settings.getDetailPageTrailerPlayInBackground());
                    onEvent.invoke(event);
                    return Unit.INSTANCE;
                }
            case 12: {
                    // SetShowRatingsEvent receives the inverse of
                    // getDetailPageTrailerAutoplayEnabled. The getter, not the event name, shows
                    // which setting changes.
                    SetShowRatingsEvent event = new SetShowRatingsEvent(!settings.getDetailPageTrailerAutoplayEnabled());
                    onEvent.invoke(event);
                    return Unit.INSTANCE;
                }
            case 11: {
                    SetBlurUnwatchedEpisodes event = new SetBlurUnwatchedEpisodes(!settings.getBlurUnwatchedEpisodes());
                    onEvent.invoke(event);
                    return Unit.INSTANCE;
                }
            case 10: {
                    SetRandomEpisodeEnabled event = new SetRandomEpisodeEnabled(!settings.getRandomEpisodeEnabled());
                    onEvent.invoke(event);
                    return Unit.INSTANCE;
                }
            case 9: {
                    // SetPosterCornerEvent takes the inverse of
                    // getFocusedPosterBackdropExpandEnabled.
                    SetPosterCornerEvent event = new SetPosterCornerEvent(!settings.getFocusedPosterBackdropExpandEnabled());
                    onEvent.invoke(event);
                    return Unit.INSTANCE;
                }
            case 8: {
                    // SetRgb565Event takes the inverse of getAlwaysShowLandscapeClearlogo.
                    SetRgb565Event event = new SetRgb565Event(!settings.getAlwaysShowLandscapeClearlogo());
                    onEvent.invoke(event);
                    return Unit.INSTANCE;
                }
            case 7: {
                    SetModernLandscapePostersEnabled event = new SetModernLandscapePostersEnabled(!settings.getModernLandscapePostersEnabled());
                    onEvent.invoke(event);
                    return Unit.INSTANCE;
                }
            case 6: {
                    UnairedNextUpToggle event = new UnairedNextUpToggle(!settings.getShowUnairedNextUp());
                    onEvent.invoke(event);
                    return Unit.INSTANCE;
                }
            case 5: {
                    SetNextUpFromFurthestEpisode event = new SetNextUpFromFurthestEpisode(!settings.getNextUpFromFurthestEpisode());
                    onEvent.invoke(event);
                    return Unit.INSTANCE;
                }
            case 4: {
                    // LocalStreamStore is the event type used for the inverse of
                    // getBlurContinueWatchingNextUp.
                    LocalStreamStore event = new LocalStreamStore(!settings.getBlurContinueWatchingNextUp());
                    onEvent.invoke(event);
                    return Unit.INSTANCE;
                }
            case 3: {
                    SetUseEpisodeThumbnailsInCw event = new SetUseEpisodeThumbnailsInCw(!settings.getUseEpisodeThumbnailsInCw());
                    onEvent.invoke(event);
                    return Unit.INSTANCE;
                }
            case 2: {
                    SetContinueWatchingEnabled event = new SetContinueWatchingEnabled(!settings.getContinueWatchingEnabled());
                    onEvent.invoke(event);
                    return Unit.INSTANCE;
                }
            case 1: {
                    // SetCatalogTypeSuffixEvent takes the inverse of
                    // getFocusedPosterBackdropTrailerMuted. It is separate from the
                    // SetCatalogTypeSuffixEnabled event of mode 28.
                    SetCatalogTypeSuffixEvent event = new SetCatalogTypeSuffixEvent(!settings.getFocusedPosterBackdropTrailerMuted());
                    onEvent.invoke(event);
                    return Unit.INSTANCE;
                }
            case 0: {
                    // ChannelRenameTask carries the inverse of
                    // getFocusedPosterBackdropTrailerEnabled.
                    ChannelRenameTask event = new ChannelRenameTask(!settings.getFocusedPosterBackdropTrailerEnabled());
                    onEvent.invoke(event);
                    return Unit.INSTANCE;
                }
            // Catches every mode outside 0 to 28, including negatives, so an unexpected mode
            // toggles hide-unreleased content instead of throwing.
            default: {
                    SetHideUnreleasedContent event = new SetHideUnreleasedContent(!settings.getHideUnreleasedContent());
                    onEvent.invoke(event);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * This general form accepts any mode. Its parameter order differs from the two-argument
     * constructor, with onEvent before settings.
     */
    public ToggleEventFactory(Function1 onEvent, LayoutSettingsUiState settings, int mode) {
        this.mode = mode;
        this.onEvent = onEvent;
        this.settings = settings;
    }
}
