/*
 * Wraps the main screen in the app-wide composition locals and derives the splash background from
 * the active profile. MainProviders resolves the indication, a font-capped density and a
 * SplashBackground. It stores the profile's colour, background URL and theme in the
 * "startup_splash" preferences, keyed by profile index, and reads them back when live values are
 * missing. It then hands everything to MainSurface, which casts the untyped states to their
 * concrete types and invokes MainContent. Colour, background and theme overrides take precedence
 * over both live and cached values.
 */
package app.sidebar

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.tv.material3.Surface
import androidx.tv.material3.SurfaceDefaults
import androidx.tv.material3.contentColorFor
import app.cards.LocalCardPreviewMode
import app.cards.LocalCardStyle
import app.profile.LocalCosmetics
import app.splash.LocalSplashBackground
import app.theme.LocalSysalinColors
import app.trailer.LocalTrailerPlayerPool
import app.trailer.TrailerSurfaces
import app.ui.LocalLayoutSettings
import app.ui.LocalPosterLabelSettings
import app.ui.LocalPosterSettings
import app.ui.LocalScreenHostActive
import app.ui.LocalScreenHostState
import app.ui.ReducedMotionOverride
import app.ui.ScreenHostState
import com.sysalin.tv.MainActivity
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.ProfileBackgroundSelection
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.domain.model.resolveProfileBackgroundSelection

/**
 * Provides the app-wide composition locals, including the splash background of the active profile.
 */
@Composable
internal fun MainProviders(
    profile: UserProfile?,
    activity: MainActivity,
    hostState: ScreenHostState,
    uiState: MutableState<MainUiState>,
    context: Context,
    profileIndex: MutableState<Int>,
    colorOverride: MutableState<String?>,
    backgroundUrlOverride: MutableState<String?>,
    backgroundCacheKeyOverride: MutableState<String?>,
    themeOverride: MutableState<AppTheme?>,
    hostActive: MutableState<Boolean>,
    launchFromIntent: Boolean,
    contentState: MutableState<*>,
    imdbId: String?,
    type: String?,
    launchAction: String?,
    videoId: String?,
    videoTitle: String?,
    streamName: String?,
    streamDescription: String?,
    streamSource: String?,
    season: Int?,
    episode: Int?,
    imageUrl: String?,
    discoverLocation: DiscoverLocation?,
    navState: MutableState<*>,
    menuState: MutableState<*>,
    panelState: MutableState<*>,
    dialogState: MutableState<*>,
    overlayState: MutableState<*>,
    pendingState: MutableState<*>,
    selectionState: MutableState<*>,
    counterState: g1.p1_2,
    restoreState: MutableState<*>,
    startDestination: String?,
) {
    // Starts from the current a0.h_2.a value and swaps in ReducedMotionOverride when reduce motion
    // is on. The result is provided back under the same local below.
    var indication = a0.h_2.a.current
    if (uiState.value.reduceMotion) {
        indication = ReducedMotionOverride
    }
    val density = LocalDensity.current
    // Font scale is capped at 1.15
    val cappedDensity = remember(density) {
        // Only the font scale is clamped and the pixel density is kept, so a font scale of 1.3
        // becomes 1.15 while 1.0 stays 1.0.
        Density(density.density, density.fontScale.coerceAtMost(1.15f))
    }
    val entitlements = uiState.value.cosmetics.entitlements
    // The selection combines the profile with the cosmetic entitlements. It may be a custom URL, a
    // catalog entry or null.
    val selection = resolveProfileBackgroundSelection(profile, entitlements)
    val repository = activity.profileBackgroundRepository
    // Collected as state, so a catalog update recomposes and, being a remember key below, rebuilds
    // the splash background.
    val catalog by repository.catalog.collectAsState()
    val preferences = remember { context.getSharedPreferences("startup_splash", Context.MODE_PRIVATE) }
    // Preferences are written only for an active profile that is marked active. Otherwise the
    // block below only reads cached values.
    val persistSplash = uiState.value.activeProfile != null && uiState.value.isProfileActive

    // The block reruns only when a key changes, so its preference writes happen per recompute, not
    // on every recomposition.
    val splashBackground = remember(
        selection,
        catalog,
        profile,
        profileIndex.value,
        colorOverride.value,
        backgroundUrlOverride.value,
        backgroundCacheKeyOverride.value,
        themeOverride.value,
        persistSplash,
        uiState.value.appTheme,
    ) {
        // A catalog selection resolves to the file URI of the matching entry's image. An unknown
        // id, a missing file or no selection yields null.
        var backgroundUrl = when (selection) {
            is ProfileBackgroundSelection.Custom -> selection.url
            is ProfileBackgroundSelection.Catalog ->
                catalog.firstOrNull { it.id == selection.id }?.imageFile?.toURI()?.toString()
            else -> null
        }
        var profileColorHex = profile?.avatarColorHex

        // The splash look is cached per profile index
        if (persistSplash && profileColorHex != null) {
            // For example, at profile index 2 the colour is stored under color_2.
            preferences.edit().putString("color_${profileIndex.value}", profileColorHex).apply()
        }
        if (persistSplash && backgroundUrl != null) {
            // A resolved URL is saved. When a real profile has no selection, the saved URL is
            // removed instead. A catalog selection whose image did not resolve leaves the saved
            // value untouched.
            preferences.edit().putString("bg_url_${profileIndex.value}", backgroundUrl).apply()
        } else if (persistSplash && selection == null && profile != null) {
            preferences.edit().remove("bg_url_${profileIndex.value}").apply()
        }
        val currentTheme = uiState.value.appTheme
        // WHITE is stored by removing the key rather than writing it, so a missing key later reads
        // back as WHITE.
        if (persistSplash && currentTheme != AppTheme.WHITE) {
            preferences.edit().putString("theme_${profileIndex.value}", currentTheme.name).apply()
        } else if (persistSplash) {
            preferences.edit().remove("theme_${profileIndex.value}").apply()
        }

        // A set color override replaces all profile values
        val hasOverride = colorOverride.value != null
        // The cached colour is read only when the profile has none and no override is set.
        val cachedColorHex = if (profileColorHex == null && !hasOverride) {
            preferences.getString("color_${profileIndex.value}", null)
        } else {
            null
        }
        // The cached URL is read only without a live URL or an override. While persisting, it also
        // needs some selection: a persisting profile with no selection just had its key removed,
        // so it gets no background.
        val cachedBackgroundUrl = if (backgroundUrl == null && !hasOverride && (!persistSplash || selection != null)) {
            preferences.getString("bg_url_${profileIndex.value}", null)
        } else {
            null
        }
        if (hasOverride) {
            // With an override, the override URL replaces any profile background, even when that
            // URL is null.
            backgroundUrl = backgroundUrlOverride.value
        } else if (backgroundUrl == null) {
            backgroundUrl = cachedBackgroundUrl
        }
        // The gradient is skipped only for a catalog selection whose image resolved neither live
        // nor from the cache.
        val skipGradient = !hasOverride && backgroundUrl == null && selection is ProfileBackgroundSelection.Catalog
        // Theme order: the explicit override, then the live theme when persisting, then the stored
        // name for this index, then WHITE. A stored name that matches no AppTheme entry is
        // ignored.
        val brandTheme = themeOverride.value
            ?: (if (persistSplash) currentTheme else null)
            ?: preferences.getString("theme_${profileIndex.value}", null)
                ?.let { stored -> AppTheme.entries.firstOrNull { it.name == stored } }
            ?: AppTheme.WHITE
        // An override colour replaces the profile colour. Without one, a missing profile colour
        // falls back to the cached value, which may also be null.
        if (hasOverride) {
            profileColorHex = colorOverride.value
        } else if (profileColorHex == null) {
            profileColorHex = cachedColorHex
        }
        // With an override, the cache key comes only from backgroundCacheKeyOverride. Otherwise a
        // catalog key includes the asset version, e.g. id 7 at version 3 gives
        // profile-background-7-v3, so a new asset version changes the key. An unknown catalog id
        // gives null.
        val backgroundCacheKey = if (hasOverride) {
            backgroundCacheKeyOverride.value
        } else {
            when (selection) {
                is ProfileBackgroundSelection.Catalog ->
                    catalog.firstOrNull { it.id == selection.id }
                        ?.let { "profile-background-${it.id}-v${it.assetVersion}" }
                is ProfileBackgroundSelection.Custom -> "custom-profile-background-${selection.url}"
                null -> null
            }
        }
        SplashBackground(
            profileColorHex,
            backgroundUrl,
            backgroundCacheKey,
            skipGradient,
            null, // brand wordmark of brandTheme (io.sentry.config.a_2.s): the resources hold none
        )
    }

    // Provides the capped density, the chosen indication, the settings and cosmetics from uiState,
    // the trailer pool, the splash background and the host state. Card preview mode is fixed to
    // false here.
    CompositionLocalProvider(
        LocalDensity provides cappedDensity,
        a0.h_2.a provides indication,
        LocalCardStyle provides uiState.value.cardStyle,
        LocalCardPreviewMode provides false,
        LocalLayoutSettings provides uiState.value.layoutSettings,
        LocalPosterSettings provides uiState.value.posterSettings,
        LocalPosterLabelSettings provides uiState.value.posterLabelSettings,
        LocalCosmetics provides uiState.value.cosmetics,
        LocalTrailerPlayerPool provides activity.trailerPlayerPool,
        LocalSplashBackground provides splashBackground,
        LocalScreenHostState provides hostState,
        LocalScreenHostActive provides hostActive.value,
    ) {
        // MainSurface gets the same splashBackground instance that is provided as
        // LocalSplashBackground, so both readers see one value.
        MainSurface(
            activity,
            launchFromIntent,
            contentState,
            context,
            imdbId,
            type,
            launchAction,
            videoId,
            videoTitle,
            streamName,
            streamDescription,
            streamSource,
            season,
            episode,
            imageUrl,
            discoverLocation,
            hostState,
            splashBackground,
            navState,
            menuState,
            panelState,
            dialogState,
            overlayState,
            pendingState,
            colorOverride,
            backgroundUrlOverride,
            backgroundCacheKeyOverride,
            themeOverride,
            uiState,
            selectionState,
            counterState,
            restoreState,
            profile,
            startDestination,
            hostActive,
        )
    }
}

/**
 * Draws the full-screen surface and forwards every argument to MainContent, adding the root states
 * held by the activity.
 */
@Composable
private fun MainSurface(
    activity: MainActivity,
    launchFromIntent: Boolean,
    contentState: MutableState<*>,
    context: Context,
    imdbId: String?,
    type: String?,
    launchAction: String?,
    videoId: String?,
    videoTitle: String?,
    streamName: String?,
    streamDescription: String?,
    streamSource: String?,
    season: Int?,
    episode: Int?,
    imageUrl: String?,
    discoverLocation: DiscoverLocation?,
    hostState: ScreenHostState,
    splashBackground: SplashBackground,
    navState: MutableState<*>,
    menuState: MutableState<*>,
    panelState: MutableState<*>,
    dialogState: MutableState<*>,
    overlayState: MutableState<*>,
    pendingState: MutableState<*>,
    colorOverride: MutableState<String?>,
    backgroundUrlOverride: MutableState<String?>,
    backgroundCacheKeyOverride: MutableState<String?>,
    themeOverride: MutableState<AppTheme?>,
    uiState: MutableState<MainUiState>,
    selectionState: State<*>,
    counterState: g1.p1_2,
    restoreState: MutableState<*>,
    profile: UserProfile?,
    startDestination: String?,
    hostActive: State<Boolean>,
) {
    // Transparent while trailer surfaces are active
    val containerColor = if (TrailerSurfaces.activeCount > 0) {
        Color.Transparent
    } else {
        LocalSysalinColors.current.background
    }
    // The content colour always derives from the theme background, even when the container is
    // transparent, so text colour does not change while trailers show.
    Surface(
        modifier = Modifier.fillMaxSize(),
        shape = RectangleShape,
        colors = SurfaceDefaults.colors(
            containerColor = containerColor,
            contentColor = contentColorFor(LocalSysalinColors.current.background),
        ),
    ) {
        // Each untyped state is cast unchecked to the type MainContent expects, and a null start
        // destination falls back to "home". MainContent returns a composable lambda, which is
        // invoked at once with this surface's scope, the current composer and 0.
        MainContent(
            activity,
            launchFromIntent,
            contentState as MutableState<Boolean>,
            context,
            imdbId,
            type,
            launchAction,
            videoId,
            videoTitle,
            streamName,
            streamDescription,
            streamSource,
            season,
            episode,
            imageUrl,
            discoverLocation,
            hostState,
            splashBackground,
            navState as MutableState<Boolean?>,
            menuState as MutableState<com.sysalin.tv.domain.model.AuthState>,
            panelState as MutableState<Boolean>,
            dialogState as MutableState<Boolean>,
            overlayState as MutableState<List<UserProfile>>,
            pendingState as MutableState<Boolean>,
            activity.rootState.mainVisible,
            activity.rootState.readyState,
            activity.rootState.homeReady,
            activity.rootState.sidebarReady,
            activity.rootState.sidebarState,
            selectionState as State<List<Any>?>,
            counterState,
            restoreState as MutableState<Boolean>,
            profile,
            startDestination ?: "home",
            hostActive,
        ).invoke(this, androidx.compose.runtime.currentComposer, 0)
    }
}
