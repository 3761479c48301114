/*
 * Copies stored layout preferences into one state flow, writes settings events back to the store
 * or into that state, and turns the poster and badge settings into JSON for the two config servers
 * and back. Each init collector copies one stored value into layoutState. save launches a store
 * edit, and its result reaches the state only through those collectors. The poster JSON methods
 * work on layoutState and the stored screens, while the badge ones work on badgeSettings alone.
 * onCleared stops any server still held and drops it.
 */
package app.ui

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.stream.StreamBadgeSettings
import com.sysalin.tv.core.server.CustomPosterConfigServer
import com.sysalin.tv.core.server.StreamBadgeConfigServer
import com.sysalin.tv.data.local.ConfigStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.DetailImdbRatingsVisibility
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility
import com.sysalin.tv.domain.model.HomeLayout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The layout settings screen (home layout, sidebar, hero, poster cards, continue watching) and
 * the poster and stream badge settings, with the two local config web servers whose address the
 * screen shows as a QR code. Stored settings come from [layoutPreferences]; settings without a
 * stored key live in [layoutState] for the session.
 */
class ConfigServerViewModel(
    val context: Context,
    val layoutPreferences: LayoutPreferenceDataStore,
    val configStore: ConfigStore,
) : ViewModel() {

    /** The same store under the name the poster screen toggles read. */
    val layoutPreferenceDataStore: LayoutPreferenceDataStore get() = layoutPreferences

    /**
     * Starts from defaultState(), so the screen has values before any store flow has emitted; each
     * collector then replaces only its own field.
     */
    val layoutState: MutableStateFlow<LayoutSettingsUiState> = MutableStateFlow(defaultState())
    /**
     * The same flow as layoutState, exposed read-only so the screen cannot write it directly.
     */
    val uiState: StateFlow<LayoutSettingsUiState> get() = layoutState

    /** The poster config server's QR panel. */
    val posterState: MutableStateFlow<CustomPosterQrState> = MutableStateFlow(CustomPosterQrState())

    /** The stream badge config server's QR panel. */
    val badgeState: MutableStateFlow<CustomPosterQrState> = MutableStateFlow(CustomPosterQrState())

    /** The stream badge settings the badge server edits. */
    val badgeSettings: MutableStateFlow<StreamBadgeSettings> = MutableStateFlow(StreamBadgeSettings())

    /**
     * Both servers are stopped and set back to null in onCleared; while null, that method skips
     * them.
     */
    var posterServer: CustomPosterConfigServer? = null
    var badgeServer: StreamBadgeConfigServer? = null

    /**
     * Every collector runs in viewModelScope until the model is cleared, one coroutine per stored
     * value, so emissions from different stores can interleave freely.
     */
    init {
        val store = layoutPreferences
        // The chosen layout arrives here once onLayoutSelected's write has been persisted, not
        // when that method returns.
        viewModelScope.launch { store.homeLayout.collect { v -> layoutState.update { it.copy(selectedLayout = v) } } }
        viewModelScope.launch { store.sidebarCollapsedByDefault.collect { v -> layoutState.update { it.copy(sidebarCollapsedByDefault = v) } } }
        viewModelScope.launch { store.heroSectionEnabled.collect { v -> layoutState.update { it.copy(heroSectionEnabled = v) } } }
        viewModelScope.launch { store.discoverLocation.collect { v -> layoutState.update { it.copy(discoverLocation = v) } } }
        viewModelScope.launch { store.continueWatchingEnabled.collect { v -> layoutState.update { it.copy(continueWatchingEnabled = v) } } }
        viewModelScope.launch { store.modernSidebarEnabled.collect { v -> layoutState.update { it.copy(modernSidebarEnabled = v) } } }
        viewModelScope.launch { store.sidebarBlurEnabled.collect { v -> layoutState.update { it.copy(modernSidebarBlurEnabled = v) } } }
        viewModelScope.launch { store.posterLabelsEnabled.collect { v -> layoutState.update { it.copy(posterLabelsEnabled = v) } } }
        viewModelScope.launch { store.catalogAddonNameEnabled.collect { v -> layoutState.update { it.copy(catalogAddonNameEnabled = v) } } }
        viewModelScope.launch { store.catalogTypeSuffixEnabled.collect { v -> layoutState.update { it.copy(catalogTypeSuffixEnabled = v) } } }
        viewModelScope.launch { store.sortMode.collect { v -> layoutState.update { it.copy(continueWatchingSortMode = v) } } }
        // The corner radius comes from the store's int preference flow, whose writes onAction
        // clamps to 0..32.
        viewModelScope.launch { store.intPreferenceFlow.collect { v -> layoutState.update { it.copy(posterCardCornerRadiusDp = v) } } }
        // Height is derived from width at 2:3 with integer division, e.g. 100 gives 150 and 101
        // gives 151 (303 / 2).
        viewModelScope.launch { store.firstPreferenceFlow.collect { v -> layoutState.update { it.copy(posterCardWidthDp = v, posterCardHeightDp = v * 3 / 2) } } }
        viewModelScope.launch {
            // Reads the raw preferences rather than a typed flow, because it needs both the stored
            // screens and whether a layout key exists at all.
            store.dataStore.data.collect { p ->
                val screens = p[store.customPosterEnabledScreensKey] ?: posters.PosterScreen.defaultEnabledScreens
                // hasChosen becomes true as soon as any home layout has been stored; a missing
                // screens key falls back to the poster screen defaults.
                layoutState.update { it.copy(customPosterEnabledScreens = screens, hasChosen = p[store.homeLayoutKey] != null) }
            }
        }
    }

    /** Stores the chosen home layout (onboarding and the layout settings). */
    fun onLayoutSelected(layout: HomeLayout) {
        // The layout is stored by its enum name; writing that key also makes the raw-preferences
        // collector report hasChosen as true.
        save(layoutPreferences.homeLayoutKey, layout.name)
    }

    /** One settings event of the layout screen; stored settings are written, the rest kept in state. */
    fun onAction(event: DetailSettingAction) {
        val store = layoutPreferences
        // Stored settings go through save and return to the screen through the init collectors;
        // the others change layoutState at once and last only as long as this model. Events not
        // listed are ignored. The two delay settings never go below zero, e.g. -2 seconds is kept
        // as 0.
        when (event) {
            is SetHeroSectionEnabled -> save(store.heroSectionEnabledKey, event.enabled)
            is SetContinueWatchingEnabled -> save(store.continueWatchingEnabledKey, event.enabled)
            is SetModernSidebarEnabled -> save(store.modernSidebarEnabledKey, event.enabled)
            is SetModernSidebarBlurEnabled -> save(store.sidebarBlurEnabledKey, event.enabled)
            is SetPosterLabelsEnabled -> save(store.posterLabelsEnabledKey, event.enabled)
            // Radius is kept within 0..32 dp, e.g. 40 is stored as 32.
            is SetPosterCardCornerRadius -> save(store.posterCornerRadiusKey, event.cornerRadiusDp.coerceIn(0, 32))
            is SetContinueWatchingSortModeAction -> save(store.continueWatchingSortModeKey, event.mode.name)
            is SetModernLandscapePostersEnabled -> layoutState.update { it.copy(modernLandscapePostersEnabled = event.enabled) }
            is SetCatalogAddonNameEnabled -> save(store.catalogAddonNameEnabledKey, event.enabled)
            is SetCatalogTypeSuffixEnabled -> save(store.catalogTypeSuffixEnabledKey, event.enabled)
            is SetClassicFocusGradientEnabled -> layoutState.update { it.copy(classicFocusGradientEnabled = event.enabled) }
            is SetBlurUnwatchedEpisodes -> layoutState.update { it.copy(blurUnwatchedEpisodes = event.enabled) }
            is SetRandomEpisodeEnabled -> layoutState.update { it.copy(randomEpisodeEnabled = event.enabled) }
            is SetNextUpFromFurthestEpisode -> layoutState.update { it.copy(nextUpFromFurthestEpisode = event.enabled) }
            is SetPreferExternalMetaAddonDetail -> layoutState.update { it.copy(preferExternalMetaAddonDetail = event.enabled) }
            is SetUseEpisodeThumbnailsInCw -> layoutState.update { it.copy(useEpisodeThumbnailsInCw = event.value) }
            is SetDetailPageTrailerButtonEnabled -> layoutState.update { it.copy(detailPageTrailerButtonEnabled = event.value) }
            is SetDetailPageTrailerPauseOnScroll -> layoutState.update { it.copy(detailPageTrailerPauseOnScroll = event.value) }
            is SetDetailPageTrailerPlayInBackground -> layoutState.update { it.copy(detailPageTrailerPlayInBackground = event.value) }
            is FullReleaseDateToggle -> layoutState.update { it.copy(showFullReleaseDate = event.enabled) }
            is UnairedNextUpToggle -> layoutState.update { it.copy(showUnairedNextUp = event.enabled) }
            is SetHomeImdbRatingsVisibility -> layoutState.update { it.copy(homeImdbRatingsVisibility = event.visibility) }
            is SetDetailImdbRatingsVisibility -> layoutState.update { it.copy(detailImdbRatingsVisibility = event.visibility) }
            // ToggleEventFactory's switches (LayoutToggleEvents.kt); the sidebar one is stored.
            is SetDefaultEvent -> save(store.sidebarCollapsedKey, event.enabled)
            is SetPosterEvent -> layoutState.update { it.copy(modernHeroFullScreenBackdropEnabled = event.enabled) }
            is SetShowRatingsEvent -> layoutState.update { it.copy(detailPageTrailerAutoplayEnabled = event.enabled) }
            is SetPosterCornerEvent -> layoutState.update { it.copy(focusedPosterBackdropExpandEnabled = event.enabled) }
            is SetRgb565Event -> layoutState.update { it.copy(alwaysShowLandscapeClearlogo = event.enabled) }
            is LocalStreamStore -> layoutState.update { it.copy(blurContinueWatchingNextUp = event.enabled) }
            is SetCatalogTypeSuffixEvent -> layoutState.update { it.copy(focusedPosterBackdropTrailerMuted = event.enabled) }
            is ChannelRenameTask -> layoutState.update { it.copy(focusedPosterBackdropTrailerEnabled = event.enabled) }
            is SetHideUnreleasedContent -> layoutState.update { it.copy(hideUnreleasedContent = event.enabled) }
            // Card width 100..300 dp (the height read back keeps the 2:3 poster ratio, e.g. 120 -> 180).
            is SetPosterCardWidth -> save(store.posterCardWidthKey, event.widthDp.coerceIn(100, 300))
            is SetBackdropExpandDelayAction -> layoutState.update { it.copy(focusedPosterBackdropExpandDelaySeconds = event.seconds.coerceAtLeast(0)) }
            is TrailerAutoplayDelaySetting -> layoutState.update { it.copy(detailPageTrailerAutoplayDelaySeconds = event.seconds.coerceAtLeast(0)) }
            else -> Unit
        }
    }

    /**
     * Fire and forget: the caller returns before the edit runs, and a failed edit does not reach
     * the caller.
     */
    private fun <T> save(key: Preferences.Key<T>, value: T) {
        viewModelScope.launch { layoutPreferences.dataStore.edit { it[key] = value } }
    }

    /** The poster settings as the poster server's page shows them. */
    fun posterConfigJson(): String {
        // Takes one snapshot, so both fields come from the same state.
        val state = layoutState.value
        // Screens are sorted so the page gets the same order each time, whatever order the set
        // holds.
        return org.json.JSONObject()
            .put("customPosterUrlPattern", state.customPosterUrlPattern)
            .put("customPosterEnabledScreens", org.json.JSONArray(state.customPosterEnabledScreens.sorted()))
            .toString()
    }

    /** Applies the poster settings posted from the phone; a pattern must contain {id}. */
    suspend fun savePosterConfig(body: String) {
        // A body that is not a JSON object makes the constructor throw before anything changes.
        val json = org.json.JSONObject(body)
        // When the key is absent the current pattern is kept; surrounding spaces are trimmed
        // before the check.
        val pattern = json.optString("customPosterUrlPattern", layoutState.value.customPosterUrlPattern).trim()
        // Throws IllegalArgumentException before any state change; an empty pattern is allowed,
        // e.g. "poster/{id}.jpg" passes and "poster.jpg" is refused.
        require(pattern.isEmpty() || "{id}" in pattern) { "customPosterUrlPattern needs {id}" }
        // When the array is absent, the current screens are kept as they are.
        val screensJson = json.optJSONArray("customPosterEnabledScreens")
        val screens = if (screensJson == null) layoutState.value.customPosterEnabledScreens
        else (0 until screensJson.length()).mapTo(LinkedHashSet()) { screensJson.getString(it) }
        // The pattern and the screens change together in one update.
        layoutState.update { it.copy(customPosterUrlPattern = pattern, customPosterEnabledScreens = screens) }
        // Only the screens are written to the store; the pattern is held in layoutState. The
        // raw-preferences collector then re-reads the same screens.
        layoutPreferences.dataStore.edit { it[layoutPreferences.customPosterEnabledScreensKey] = screens }
    }

    /** The badge settings as the badge server's page shows them. */
    fun badgeConfigJson(): String {
        // One snapshot of the badge settings feeds all three fields.
        val s = badgeSettings.value
        // The placement is sent by its enum name, which saveBadgeConfig matches on the way back.
        return org.json.JSONObject()
            .put("showFileSizeBadges", s.showFileSizeBadges)
            .put("showAddonLogo", s.showAddonLogo)
            .put("badgePlacement", s.badgePlacement.name)
            .toString()
    }

    /** Applies the badge settings posted from the phone; an unknown placement is refused. */
    fun saveBadgeConfig(body: String) {
        // A body that is not a JSON object throws before the settings change.
        val json = org.json.JSONObject(body)
        // Every absent key falls back to its value in this snapshot.
        val current = badgeSettings.value
        val placementName = json.optString("badgePlacement", current.badgePlacement.name)
        // The name must match an entry exactly, including case; an unknown name throws and leaves
        // the settings as they were.
        val placement = app.stream.BadgePlacement.entries.firstOrNull { it.name == placementName }
            ?: throw IllegalArgumentException("unknown badgePlacement $placementName")
        // One assignment replaces all three fields at once, so observers never see a partial
        // update.
        badgeSettings.value = current.copy(
            showFileSizeBadges = json.optBoolean("showFileSizeBadges", current.showFileSizeBadges),
            showAddonLogo = json.optBoolean("showAddonLogo", current.showAddonLogo),
            badgePlacement = placement,
        )
    }

    /** The catalogs' addons the badge rules can name. */
    fun badgeAddonsJson(): String =
        org.json.JSONArray(layoutState.value.availableCatalogs.map { it.subtitle }.distinct()).toString()

    /**
     * Runs when the ViewModel is cleared; each server is stopped only if one is held.
     */
    override fun onCleared() {
        posterServer?.stop()
        // Setting it to null means a later call does not stop the same server again.
        posterServer = null
        badgeServer?.stop()
        badgeServer = null
    }

    /**
     * defaultState is also layoutState's first value; its 120 by 180 card size follows the same
     * 2:3 rule the width collector applies.
     */
    companion object {
        @JvmStatic
        fun defaultState(): LayoutSettingsUiState = LayoutSettingsUiState(
            selectedLayout = HomeLayout.MODERN,
            hasChosen = false,
            availableCatalogs = emptyList(),
            heroCatalogKeys = emptyList(),
            sidebarCollapsedByDefault = false,
            modernSidebarEnabled = false,
            modernSidebarBlurEnabled = false,
            modernLandscapePostersEnabled = false,
            modernHeroFullScreenBackdropEnabled = false,
            heroSectionEnabled = true,
            discoverLocation = DiscoverLocation.IN_SEARCH,
            lastNonOffDiscoverLocation = DiscoverLocation.IN_SEARCH,
            posterLabelsEnabled = true,
            catalogAddonNameEnabled = true,
            catalogTypeSuffixEnabled = true,
            classicFocusGradientEnabled = false,
            focusedPosterBackdropExpandEnabled = false,
            focusedPosterBackdropExpandDelaySeconds = 3,
            focusedPosterBackdropTrailerEnabled = false,
            focusedPosterBackdropTrailerMuted = true,
            focusedPosterBackdropTrailerPlaybackTarget = FocusedPosterTrailerPlaybackTarget.entries.first(),
            posterCardWidthDp = 120,
            posterCardHeightDp = 180,
            posterCardCornerRadiusDp = 12,
            cardDepthStyle = CardDepthStyle(),
            blurUnwatchedEpisodes = false,
            randomEpisodeEnabled = false,
            episodeOptionsOverlayStyle = EpisodeOptionsOverlayStyle.entries.first(),
            homeImdbRatingsVisibility = HomeImdbRatingsVisibility.entries.first(),
            detailImdbRatingsVisibility = DetailImdbRatingsVisibility.entries.first(),
            blurContinueWatchingNextUp = false,
            useEpisodeThumbnailsInCw = false,
            detailPageTrailerButtonEnabled = true,
            detailPageTrailerAutoplayEnabled = false,
            detailPageTrailerAutoplayDelaySeconds = 3,
            detailPageTrailerPlayInBackground = false,
            detailPageTrailerPauseOnScroll = true,
            preferExternalMetaAddonDetail = false,
            hideUnreleasedContent = false,
            showFullReleaseDate = false,
            nextUpFromFurthestEpisode = false,
            showUnairedNextUp = false,
            continueWatchingEnabled = true,
            continueWatchingSortMode = ContinueWatchingSortMode.DEFAULT,
            continueWatchingCardStyle = ContinueWatchingCardStyle.entries.first(),
            customPosterUrlPattern = "",
            customPosterEnabledScreens = emptySet(),
            alwaysShowLandscapeClearlogo = false,
        )
    }
}
