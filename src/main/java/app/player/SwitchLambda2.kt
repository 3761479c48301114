/*
 * Packs several unrelated callbacks into one Function1, and the integer branch chooses which body
 * runs. The captured values travel in the untyped state, extra and payload slots plus one Boolean
 * flag. Each secondary constructor fixes a branch number and routes its arguments into those slots
 * in its own order, and invoke casts them back to the types that branch expects. The branches
 * cover choosing a focus requester, setting up the player and subtitle views, updating theme
 * colours, filling lazy layouts, registering navigation destinations and drawing a bitmap overlay.
 * Branch 5 has no secondary constructor and is reached only through the primary one, and any
 * branch value other than 0 to 6 runs the account item list body.
 */
package app.player

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.ui.focus.FocusProperties
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.library.AccountInfo
import app.library.support.AbstractValueEncoder
import app.library2.LibraryListEditorState
import app.library2.PrivacyTabContent
import app.addons.ui.IndexedItemInvoker
import app.compose.ComposableBlock
import app.config2.AppFlags
import app.coroutines.CanvasTranslator
import app.drawing.DrawOps
import app.graphics.ColorFilterOp
import app.home.HomeController
import app.lazylayout.LazyLayoutBuilder
import app.navgraph.AppNavigator
import app.navigation.ComposableRouteLambda
import app.navigation.DispatchLambda
import app.navigation.NavArgsConfigurer
import app.navigation.NavArgumentConfigurator
import app.navigation.NavRouteBuilder
import app.navigation.NavRouteLambda
import app.navigation.NavSetupLambda
import app.node.NodeDrawScope
import app.ondemand.ListItemGetter
import app.playback.NowPlayingBadge
import app.profile.ProfileItemContent
import app.search.NavRouteContent
import app.sidebar.NavArgTypeConfigurer
import app.ui.HomeRouteLambda
import app.ui.detail.ItemKeySelector
import app.ui.detail.ItemViewTypeResolver
import app.ui4.ComposeKeyListener
import com.sysalin.livetv.R
import com.sysalin.tv.data.local.SubtitleOverlayMode
import com.sysalin.tv.domain.model.CustomThemeColors
import retry.FocusRequester2
import androidx.compose.ui.graphics.ImageBitmap
import androidx.navigation.compose.NavGraphBuilder
import androidx.compose.runtime.MutableState

// One Function1 type shared by several callers; [branch] selects the body that runs.
class SwitchLambda2(val branch: Int, val state: Any?, val extra: Any?, val payload: Any?, val enabled: Boolean) : Function1<Any, Any> {
    /**
     * Branch 1 stores the player in state, the subtitle mode in extra and the callback holder in
     * payload. invoke can then bind the overlay and notify whichever callback the holder contains
     * at that moment.
     */
    constructor(exoPlayer: ExoPlayer, enabled: Boolean, mode: SubtitleOverlayMode, latestOnInitialized: MutableState<Any?>) : this(1, exoPlayer, mode, latestOnInitialized, enabled)
    /**
     * Branch 4 stores the state that receives the inflated view in state and the player in extra,
     * matching the casts in that branch. The enabled flag later chooses the resize mode.
     */
    constructor(playerView: MutableState<Any?>, exoPlayer: ExoPlayer, enabled: Boolean, keyConsumed: MutableState<Any?>) : this(4, playerView, exoPlayer, keyConsumed, enabled)
    /**
     * Branch 6 reorders its arguments: the bitmap goes to state, the colour filter to extra and
     * the visibility predicate to payload. applyGlowHalo becomes enabled, which turns on
     * horizontal mirroring when the bitmap is drawn.
     */
    constructor(albumCoverNowPlaying: Function0<*>, applyGlowHalo: Boolean, glowSlotSize: ImageBitmap, glowBmImage: ColorFilterOp) : this(6, glowSlotSize, glowBmImage, albumCoverNowPlaying, applyGlowHalo)
    /**
     * Branch 0 uses the second argument as the requester when enabled and the fourth as the
     * fallback when disabled. The nullable function only decides whether that fallback is used and
     * is never called.
     */
    constructor(showLibraryTab: Boolean, topRowProfileFocusRequester: FocusRequester2, profileTabFocusRequester: Function0<*>?, exoPlayerIndicesByEpisode: FocusRequester2) : this(0, topRowProfileFocusRequester, exoPlayerIndicesByEpisode, profileTabFocusRequester, showLibraryTab)
    /**
     * Branch 2 puts the colour state, the index state and the flag state into state, extra and
     * payload, in the order they are passed.
     */
    constructor(enabled: Boolean, updatedExoPlayer: MutableState<Any?>, exoPlayer: MutableState<Any?>, playerView: MutableState<Any?>) : this(2, updatedExoPlayer, exoPlayer, playerView, enabled)
    /**
     * Branch 3 stores the list in extra and the focus requester in state. The first Boolean
     * becomes enabled, which both adds the leading item and is handed to every row's content.
     */
    constructor(topRowProfileFocusRequester: Boolean, albumCoverNowPlaying: List<*>, onAlbumCoverClick: FocusRequester2, profileTabFocusRequester: Function1<*, *>) : this(3, onAlbumCoverClick, albumCoverNowPlaying, profileTabFocusRequester, topRowProfileFocusRequester)

    /**
     * Dispatches on branch. Every branch except 4 returns Unit. The primary constructor accepts
     * any values, so a slot holding the wrong type only fails here, with a ClassCastException at
     * the cast.
     */
    override fun invoke(p1: Any): Any {
        when (branch) {
            // Sets the requester on the given FocusProperties. When enabled, it picks state. When
            // disabled with a non-null payload, it picks extra. When disabled with a null payload,
            // it picks FocusRequester2.Default.
            0 -> {
                val profileTabFocusRequester = state as FocusRequester2
                val albumCoverNowPlaying = payload as Function0<FocusRequester2?>?
                val onAlbumCoverClick = extra as FocusRequester2
                val focusProps = p1 as FocusProperties
                val focusRequester: FocusRequester2 = if (!enabled) {
                    if (albumCoverNowPlaying != null) onAlbumCoverClick else FocusRequester2.Default
                } else {
                    profileTabFocusRequester
                }

                focusProps.setRequester(focusRequester)
                return Unit
            }
            // Receives the created PlayerView. It binds the subtitle overlay for the current
            // player, flag and mode, then passes the view's subtitle view to the stored callback.
            1 -> {
                val exoPlayer = state as ExoPlayer
                val mode = extra as SubtitleOverlayMode
                val latestOnInitialized: MutableState<Any?> = payload as MutableState<Any?>
                val surface = p1 as PlayerView
                bindLibassOverlay(surface, exoPlayer, enabled, mode)
                @Suppress("UNCHECKED_CAST")
                (latestOnInitialized.getValue() as Function1<Any?, Any?>).invoke(surface.getSubtitleView())
                return Unit
            }
            // Takes an Int and stores a new CustomThemeColors, derived by withColor from the
            // current value, back into the same state. It then resets the flag state held in
            // payload.
            2 -> {
                val updatedExoPlayer = state as MutableState<Any?>
                val exoPlayer: MutableState<Any?> = extra as MutableState<Any?>
                val playerView = payload as MutableState<Any?>
                val seekTo = p1 as Int
                updatedExoPlayer.setValue(
                    (updatedExoPlayer.getValue() as CustomThemeColors).withColor(
                        if (enabled) (exoPlayer.getValue() as Number).toInt() else 1,
                        seekTo
                    )
                )
                // The flag is set to false after every colour change, whatever it held before, and
                // only after the new colours have been written.
                playerView.setValue(false)
                return Unit
            }
            // Fills a lazy layout with an optional leading item, followed by one keyed item per
            // element of the list held in extra.
            3 -> {
                val onAlbumCoverClick = extra as List<*>
                val profileTabFocusRequester = state as FocusRequester2
                val albumCoverNowPlaying = payload as Function1<Any?, Unit?>
                val update = p1 as LazyLayoutBuilder
                val showLibraryTab = this.enabled
                // The leading item is added only when enabled, and before the keyed range, so it
                // always sits first. With enabled false, the layout holds just the list rows.
                if (showLibraryTab) {
                    LazyLayoutBuilder.addItem(
                        update,
                        null,
                        ComposableBlock(
                            -683564149,
                            ComposeContentLambda(profileTabFocusRequester, albumCoverNowPlaying, 12),
                            true
                        ),
                        3
                    )
                }

                // The interval count equals the list size. An empty list adds no rows and leaves
                // at most the leading item.
                val keyed = onAlbumCoverClick.size
                val topRowThemeGroup = ListItemGetter(onAlbumCoverClick, 19)
                // ProfileItemContent receives the list twice, the enabled flag, the requester from
                // state and the callback from payload. Here state is also cast to b2.z_2, so the
                // object must satisfy that type as well as FocusRequester2.
                update.addKeyedIntervalItems(
                    keyed,
                    null,
                    topRowThemeGroup,
                    ComposableBlock(
                        802480018,
                        ProfileItemContent(onAlbumCoverClick as List<Any>, showLibraryTab, onAlbumCoverClick, profileTabFocusRequester as b2.z_2, albumCoverNowPlaying, 1),
                        true
                    )
                )
                return Unit
            }
            // Acts as a view factory: given a Context, it inflates the trailer player layout,
            // configures it and returns it. It is the only branch that returns something other
            // than Unit.
            4 -> {
                val playerView = state as MutableState<Any?>
                val updatedExoPlayer = extra as ExoPlayer
                val keyConsumed = payload as MutableState<Any?>
                val factory = p1 as Context
                val inflated = LayoutInflater.from(factory).inflate(R.layout.trailer_player_view, null) as PlayerView
                // The view is published to state before it is configured, so code reading that
                // state gets this same instance the factory returns.
                playerView.setValue(inflated)
                inflated.setPlayer(updatedExoPlayer)
                // Focus is turned off both normally and in touch mode, so the view does not take
                // focus itself. Key events that still reach it go to a ComposeKeyListener built on
                // the keyConsumed state.
                inflated.setFocusable(false)
                inflated.setFocusableInTouchMode(false)
                inflated.setOnKeyListener(ComposeKeyListener(keyConsumed))
                // Keeps the display awake for as long as this view is attached and visible.
                inflated.setKeepScreenOn(true)
                // The resize mode is the only view setting here that depends on enabled: 4 when
                // true, 0 when false. Every other setting is fixed.
                inflated.setResizeMode(if (enabled) 4 else 0)
                return inflated
            }
            // Registers the navigation destinations on the NavGraphBuilder. Every destination's
            // content is built around the object in state. The home route also gets the Context
            // from extra and the HomeController from payload, and a few routes also receive
            // enabled.
            5 -> {
                val playbackStopCallbacks = state as l5.n0_2
                val glassProvider = extra as Context
                val profileIconIndex = payload as HomeController
                val remoteFocusManager = p1 as NavGraphBuilder
                // Routes without arguments pass null for the argument list and 254 as the last
                // value. Every route that passes an argument list passes 252 instead, and this
                // pairing holds for each call below.
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "experience_mode_selection",
                    null,
                    ComposableBlock(1686019967, NavRouteBuilder(playbackStopCallbacks, 11), true),
                    254
                )
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "layout_selection",
                    null,
                    ComposableBlock(1592634870, NavRouteBuilder(playbackStopCallbacks, 13), true),
                    254
                )
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "home",
                    null,
                    ComposableBlock(
                        -509818633,
                        HomeRouteLambda(glassProvider, playbackStopCallbacks, profileIconIndex, 1),
                        true
                    ),
                    254
                )
                // The names here must match the placeholders in the detail route string. itemId
                // and itemType are path segments the pattern requires. The query entries may be
                // left out of a URL only if their configurer gives them a default or makes them
                // nullable.
                val navArgumentSpecs = listOf(
                    AbstractValueEncoder.buildNavArgument("itemId", NavArgumentConfigurator(3)),
                    AbstractValueEncoder.buildNavArgument("itemType", NavArgumentConfigurator(15)),
                    AbstractValueEncoder.buildNavArgument("addonBaseUrl", NavArgumentConfigurator(26)),
                    AbstractValueEncoder.buildNavArgument("returnFocusSeason", DispatchLambda(2)),
                    AbstractValueEncoder.buildNavArgument("returnFocusEpisode", DispatchLambda(4)),
                    AbstractValueEncoder.buildNavArgument("returnToHomeOnBack", DispatchLambda(9)),
                    AbstractValueEncoder.buildNavArgument("heroBackdropUrl", NavArgTypeConfigurer(28)),
                    AbstractValueEncoder.buildNavArgument("playOnLoad", NavArgTypeConfigurer(29)),
                    AbstractValueEncoder.buildNavArgument("manualSelection", NavSetupLambda(0))
                )
                // The pattern and its argument list are written separately, so renaming or adding
                // a parameter needs matching changes in both places, or the argument is not parsed
                // as configured.
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "detail/{itemId}/{itemType}?addonBaseUrl={addonBaseUrl}&returnFocusSeason={returnFocusSeason}&returnFocusEpisode={returnFocusEpisode}&returnToHomeOnBack={returnToHomeOnBack}&heroBackdropUrl={heroBackdropUrl}&playOnLoad={playOnLoad}&manualSelection={manualSelection}",
                    navArgumentSpecs,
                    ComposableBlock(1682695160, NavRouteContent(playbackStopCallbacks, glassProvider, 3), true),
                    252
                )
                // In the stream route's specs, videoId, contentType and title are path segments
                // and the rest are query parameters. manualSelection and returnToHomeOnBack also
                // appear for the detail route, but each route builds its own spec with a different
                // configurer.
                val navArgumentSpecs2 = listOf(
                    AbstractValueEncoder.buildNavArgument("videoId", NavSetupLambda(1)),
                    AbstractValueEncoder.buildNavArgument("contentType", NavSetupLambda(2)),
                    AbstractValueEncoder.buildNavArgument("title", NavSetupLambda(4)),
                    AbstractValueEncoder.buildNavArgument("poster", NavSetupLambda(5)),
                    AbstractValueEncoder.buildNavArgument("backdrop", NavSetupLambda(8)),
                    AbstractValueEncoder.buildNavArgument("logo", NavSetupLambda(15)),
                    AbstractValueEncoder.buildNavArgument("season", NavSetupLambda(18)),
                    AbstractValueEncoder.buildNavArgument("episode", NavArgsConfigurer(8)),
                    AbstractValueEncoder.buildNavArgument("episodeName", NavArgsConfigurer(13)),
                    AbstractValueEncoder.buildNavArgument("genres", NavArgsConfigurer(14)),
                    AbstractValueEncoder.buildNavArgument("year", NavArgsConfigurer(15)),
                    AbstractValueEncoder.buildNavArgument("contentId", NavArgsConfigurer(16)),
                    AbstractValueEncoder.buildNavArgument("contentName", NavArgsConfigurer(17)),
                    AbstractValueEncoder.buildNavArgument("runtime", NavArgsConfigurer(18)),
                    AbstractValueEncoder.buildNavArgument("manualSelection", NavArgsConfigurer(19)),
                    AbstractValueEncoder.buildNavArgument("returnToDetailOnBack", NavArgsConfigurer(21)),
                    AbstractValueEncoder.buildNavArgument("returnToHomeOnBack", NavArgsConfigurer(22)),
                    AbstractValueEncoder.buildNavArgument("startFromBeginning", NavArgsConfigurer(23)),
                    AbstractValueEncoder.buildNavArgument("contentLanguage", NavArgsConfigurer(24)),
                    AbstractValueEncoder.buildNavArgument("profileId", NavArgsConfigurer(25))
                )
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "stream/{videoId}/{contentType}/{title}?poster={poster}&backdrop={backdrop}&logo={logo}&season={season}&episode={episode}&episodeName={episodeName}&genres={genres}&year={year}&contentId={contentId}&contentName={contentName}&runtime={runtime}&manualSelection={manualSelection}&returnToDetailOnBack={returnToDetailOnBack}&returnToHomeOnBack={returnToHomeOnBack}&startFromBeginning={startFromBeginning}&contentLanguage={contentLanguage}&profileId={profileId}",
                    navArgumentSpecs2,
                    ComposableBlock(-419758343, NavRouteBuilder(playbackStopCallbacks, 14), true),
                    252
                )
                // Each destination gets its own freshly built list, so names shared with the
                // stream route, such as title, year, contentId or profileId, are configured
                // separately here by different configurer instances.
                val navArgumentSpecs3 = listOf(
                    AbstractValueEncoder.buildNavArgument("streamUrl", NavArgsConfigurer(26)),
                    AbstractValueEncoder.buildNavArgument("title", NavArgsConfigurer(27)),
                    AbstractValueEncoder.buildNavArgument("streamName", NavArgsConfigurer(28)),
                    AbstractValueEncoder.buildNavArgument("year", NavArgumentConfigurator(0)),
                    AbstractValueEncoder.buildNavArgument("headers", NavArgumentConfigurator(1)),
                    AbstractValueEncoder.buildNavArgument("contentId", NavArgumentConfigurator(2)),
                    AbstractValueEncoder.buildNavArgument("contentType", NavArgumentConfigurator(4)),
                    AbstractValueEncoder.buildNavArgument("contentName", NavArgumentConfigurator(5)),
                    AbstractValueEncoder.buildNavArgument("poster", NavArgumentConfigurator(6)),
                    AbstractValueEncoder.buildNavArgument("backdrop", NavArgumentConfigurator(7)),
                    AbstractValueEncoder.buildNavArgument("logo", NavArgumentConfigurator(8)),
                    AbstractValueEncoder.buildNavArgument("videoId", NavArgumentConfigurator(9)),
                    AbstractValueEncoder.buildNavArgument("season", NavArgumentConfigurator(11)),
                    AbstractValueEncoder.buildNavArgument("episode", NavArgumentConfigurator(12)),
                    AbstractValueEncoder.buildNavArgument("episodeTitle", NavArgumentConfigurator(13)),
                    AbstractValueEncoder.buildNavArgument("bingeGroup", NavArgumentConfigurator(14)),
                    AbstractValueEncoder.buildNavArgument("autoPlayNav", NavArgumentConfigurator(16)),
                    AbstractValueEncoder.buildNavArgument("returnToDetailOnBack", NavArgumentConfigurator(17)),
                    AbstractValueEncoder.buildNavArgument("returnToHomeOnBack", NavArgumentConfigurator(18)),
                    AbstractValueEncoder.buildNavArgument("filename", NavArgumentConfigurator(19)),
                    AbstractValueEncoder.buildNavArgument("videoHash", NavArgumentConfigurator(20)),
                    AbstractValueEncoder.buildNavArgument("videoSize", NavArgumentConfigurator(21)),
                    AbstractValueEncoder.buildNavArgument("startFromBeginning", NavArgumentConfigurator(22)),
                    AbstractValueEncoder.buildNavArgument("addonName", NavArgumentConfigurator(23)),
                    AbstractValueEncoder.buildNavArgument("addonLogo", NavArgumentConfigurator(24)),
                    AbstractValueEncoder.buildNavArgument("streamDescription", NavArgumentConfigurator(25)),
                    AbstractValueEncoder.buildNavArgument("contentLanguage", NavArgumentConfigurator(27)),
                    AbstractValueEncoder.buildNavArgument("cloudSessionToken", NavArgumentConfigurator(28)),
                    AbstractValueEncoder.buildNavArgument("launchStartedAtMs", NavArgumentConfigurator(29)),
                    AbstractValueEncoder.buildNavArgument("profileId", DispatchLambda(0))
                )
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "player/{streamUrl}/{title}?streamName={streamName}&year={year}&headers={headers}&contentId={contentId}&contentType={contentType}&contentName={contentName}&poster={poster}&backdrop={backdrop}&logo={logo}&videoId={videoId}&season={season}&episode={episode}&episodeTitle={episodeTitle}&bingeGroup={bingeGroup}&autoPlayNav={autoPlayNav}&returnToDetailOnBack={returnToDetailOnBack}&returnToHomeOnBack={returnToHomeOnBack}&filename={filename}&videoHash={videoHash}&videoSize={videoSize}&startFromBeginning={startFromBeginning}&addonName={addonName}&addonLogo={addonLogo}&streamDescription={streamDescription}&infoHash={infoHash}&fileIdx={fileIdx}&sources={sources}&contentLanguage={contentLanguage}&cloudSessionToken={cloudSessionToken}&launchStartedAtMs={launchStartedAtMs}&profileId={profileId}",
                    navArgumentSpecs3,
                    ComposableBlock(1772755450, NavRouteBuilder(playbackStopCallbacks, 16), true),
                    252
                )
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "search",
                    null,
                    ComposableBlock(-329698053, NavRouteBuilder(playbackStopCallbacks, 17), true),
                    254
                )
                // discover, library, settings and addon_manager use ComposableRouteLambda so the
                // enabled flag reaches their content. The other routes are built from state alone,
                // or, for home and detail, from state plus the Context.
                val navRouteBuilder2 = ComposableRouteLambda(enabled, playbackStopCallbacks, 0)
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "discover",
                    null,
                    ComposableBlock(1862815740, navRouteBuilder2, true),
                    254
                )
                val navRouteBuilder2b = ComposableRouteLambda(enabled, playbackStopCallbacks, 1)
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "library",
                    null,
                    ComposableBlock(-239637763, navRouteBuilder2b, true),
                    254
                )
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "live_tv",
                    null,
                    ComposableBlock(1952876030, NavRouteBuilder(playbackStopCallbacks, 18), true),
                    254
                )
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "recordings",
                    null,
                    ComposableBlock(967772650, NavRouteBuilder(playbackStopCallbacks, 19), true),
                    254
                )
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "on_demand",
                    null,
                    ComposableBlock(-1134680853, NavRouteBuilder(playbackStopCallbacks, 20), true),
                    254
                )
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "live_tv_player",
                    null,
                    ComposableBlock(1057832940, NavRouteBuilder(playbackStopCallbacks, 21), true),
                    254
                )
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "live_tv_settings",
                    null,
                    ComposableBlock(-1044620563, NavRouteBuilder(playbackStopCallbacks, 22), true),
                    254
                )
                val navRouteBuilder3 = ComposableRouteLambda(enabled, playbackStopCallbacks, 2)
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "settings",
                    null,
                    ComposableBlock(1147893230, navRouteBuilder3, true),
                    254
                )
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "manage_profiles",
                    null,
                    ComposableBlock(-954560273, NavRouteBuilder(playbackStopCallbacks, 23), true),
                    254
                )
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "trakt",
                    null,
                    ComposableBlock(1237953520, NavRouteBuilder(playbackStopCallbacks, 24), true),
                    254
                )
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "tmdb_settings",
                    null,
                    ComposableBlock(-864499983, NavRouteBuilder(playbackStopCallbacks, 25), true),
                    254
                )
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "theme_settings",
                    null,
                    ComposableBlock(1328013810, NavRouteBuilder(playbackStopCallbacks, 26), true),
                    254
                )
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "playback_settings",
                    null,
                    ComposableBlock(-774439693, NavRouteBuilder(playbackStopCallbacks, 27), true),
                    254
                )
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "about",
                    null,
                    ComposableBlock(216223497, NavRouteBuilder(playbackStopCallbacks, 28), true),
                    254
                )
                val appFlag = AppFlags.enabled
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "supporters_contributors",
                    null,
                    ComposableBlock(-1496212198, NavRouteBuilder(playbackStopCallbacks, 29), true),
                    254
                )
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "licenses_attributions",
                    null,
                    ComposableBlock(-1886230006, NavRouteLambda(playbackStopCallbacks, 0), true),
                    254
                )
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "addon_manager",
                    null,
                    ComposableBlock(306283787, ComposableRouteLambda(enabled, playbackStopCallbacks, 3), true),
                    254
                )
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "catalog_order",
                    null,
                    ComposableBlock(-1796169716, NavRouteLambda(playbackStopCallbacks, 1), true),
                    254
                )
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "collections",
                    null,
                    ComposableBlock(396344077, NavRouteLambda(playbackStopCallbacks, 2), true),
                    254
                )
                // collectionId is a query parameter here, so the editor route pattern also matches
                // URLs that omit it, provided its configurer permits that.
                val navArgumentSpecs4 = listOf(
                    AbstractValueEncoder.buildNavArgument("collectionId", DispatchLambda(6))
                )
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "collection_editor?collectionId={collectionId}",
                    navArgumentSpecs4,
                    ComposableBlock(-1706109426, NavRouteLambda(playbackStopCallbacks, 3), true),
                    252
                )
                // Both values are path segments of folder_detail, so a URL must supply each of
                // them to match this destination.
                val navArgumentSpecs5 = listOf(
                    AbstractValueEncoder.buildNavArgument("collectionId", DispatchLambda(7)),
                    AbstractValueEncoder.buildNavArgument("folderId", DispatchLambda(8))
                )
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "folder_detail/{collectionId}/{folderId}",
                    navArgumentSpecs5,
                    ComposableBlock(486404367, NavRouteLambda(playbackStopCallbacks, 4), true),
                    252
                )
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "plugins",
                    null,
                    ComposableBlock(1484239057, NavRouteLambda(playbackStopCallbacks, 5), true),
                    254
                )
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "account",
                    null,
                    ComposableBlock(-1616049136, NavRouteBuilder(playbackStopCallbacks, 3), true),
                    254
                )
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "auth_sign_in",
                    null,
                    ComposableBlock(576464657, NavRouteBuilder(playbackStopCallbacks, 4), true),
                    254
                )
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "auth_qr_sign_in",
                    null,
                    ComposableBlock(-1525988846, NavRouteBuilder(playbackStopCallbacks, 5), true),
                    254
                )
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "layout_settings",
                    null,
                    ComposableBlock(-535325656, NavRouteBuilder(playbackStopCallbacks, 6), true),
                    254
                )
                // catalogId, addonId and type are path segments, and fromSearch is the only query
                // parameter of this route.
                val navArgumentSpecs6 = listOf(
                    AbstractValueEncoder.buildNavArgument("catalogId", NavArgTypeConfigurer(24)),
                    AbstractValueEncoder.buildNavArgument("addonId", NavArgTypeConfigurer(25)),
                    AbstractValueEncoder.buildNavArgument("type", NavArgTypeConfigurer(26)),
                    AbstractValueEncoder.buildNavArgument("fromSearch", NavArgTypeConfigurer(27))
                )
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "catalog_see_all/{catalogId}/{addonId}/{type}?fromSearch={fromSearch}",
                    navArgumentSpecs6,
                    ComposableBlock(1657188137, NavRouteBuilder(playbackStopCallbacks, 7), true),
                    252
                )
                // personId and personName are required path segments, while preferCrew is read
                // from the query string.
                val navArgumentSpecs7 = listOf(
                    AbstractValueEncoder.buildNavArgument("personId", NavArgsConfigurer(20)),
                    AbstractValueEncoder.buildNavArgument("personName", NavArgsConfigurer(29)),
                    AbstractValueEncoder.buildNavArgument("preferCrew", NavArgumentConfigurator(10))
                )
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "cast_detail/{personId}/{personName}?preferCrew={preferCrew}",
                    navArgumentSpecs7,
                    ComposableBlock(-445265366, NavRouteBuilder(playbackStopCallbacks, 15), true),
                    252
                )
                // entityKind, entityId and entityName are path segments, and sourceType is the
                // only query parameter of this browse route.
                val navArgumentSpecs8 = listOf(
                    AbstractValueEncoder.buildNavArgument("entityKind", DispatchLambda(1)),
                    AbstractValueEncoder.buildNavArgument("entityId", DispatchLambda(3)),
                    AbstractValueEncoder.buildNavArgument("entityName", DispatchLambda(5)),
                    AbstractValueEncoder.buildNavArgument("sourceType", DispatchLambda(10))
                )
                AbstractValueEncoder.addNavDestination(
                    remoteFocusManager,
                    "tmdb_entity_browse/{entityKind}/{entityId}/{entityName}?sourceType={sourceType}",
                    navArgumentSpecs8,
                    ComposableBlock(1747248427, NavRouteBuilder(playbackStopCallbacks, 8), true),
                    252
                )
                // This branch only registers routes. It does not pick a start destination or
                // navigate anywhere.
                return Unit
            }
            // Draw-modifier body: the node's own content is drawn first, and the bitmap is then
            // drawn over it, but only while the payload predicate returns true.
            6 -> {
                val albumCoverNowPlaying = payload as Function0<*>
                val onAlbumCoverClick = state as ImageBitmap
                val profileTabFocusRequester = extra as ColorFilterOp
                val draw = p1 as NodeDrawScope
                // Drawing the content before the bitmap keeps the bitmap on top. This runs even
                // when the predicate later says not to draw, so the content is always visible.
                draw.drawContent()
                val drawScope = draw.drawScope
                // The predicate is evaluated again on every draw pass and must return a Boolean,
                // or the cast fails.
                val shouldDraw = albumCoverNowPlaying.invoke() as Boolean
                val unit = Unit
                if (!shouldDraw) {
                    return unit
                }

                // When enabled, the image is drawn mirrored horizontally around the pivot.
                if (enabled) {
                    // The flip uses the centre of the draw area as its pivot, so the mirrored
                    // bitmap stays within the same bounds instead of shifting across.
                    val pivot = drawScope.center()
                    val drawContext = drawScope.drawContext
                    // The current size is saved so the restore in finally can put it back together
                    // with the saved canvas state.
                    val previousSize = drawContext.W()
                    // The canvas is saved before the transform, so the mirroring applies to this
                    // bitmap alone and not to anything drawn afterwards.
                    drawContext.i().save()
                    try {
                        (drawContext.b as CanvasTranslator).translateMatrix(-1.0f, 1.0f, pivot)
                        DrawOps.drawBitmap(draw, onAlbumCoverClick, profileTabFocusRequester, 46)
                    } finally {
                        // Runs even if drawing throws, so later drawing never inherits the mirror
                        // transform or a changed size.
                        NowPlayingBadge.restore(drawContext, previousSize)
                    }
                } else {
                    // Draws the same bitmap with the same filter and the same final argument as
                    // the mirrored path, only without a transform.
                    DrawOps.drawBitmap(draw, onAlbumCoverClick, profileTabFocusRequester, 46)
                }

                return unit
            }
            else -> {
                // Reached for branch 7 and for any value outside 0 to 6. It lists the AccountInfo
                // items in a lazy layout, giving each one a key, a view type and content.
                val privacies = state as AccountInfo
                val editorState = extra as LibraryListEditorState
                val onSelected = payload as Function1<Any?, Unit?>
                val update = p1 as LazyLayoutBuilder
                val privacies2 = privacies.items
                val keySelector = ItemKeySelector(29)
                val size = privacies2.size
                // Keys come from IndexedItemInvoker built on the selector and the item list. Lazy
                // layouts reject duplicate keys, so the items need keys that differ.
                val keyInvoker = IndexedItemInvoker(keySelector, privacies2, 29)
                val typeResolver = ItemViewTypeResolver(privacies2, 6)
                // The row content gets the items, the editor state, the selection callback and
                // enabled, so every row sees the same editor state and callback.
                val content = PrivacyTabContent(privacies2, editorState, onSelected, enabled)
                // The count is the item list size, so an empty AccountInfo list adds no rows.
                update.addKeyedIntervalItems(
                    size,
                    keyInvoker,
                    typeResolver,
                    ComposableBlock(802480018, content, true)
                )
                return Unit
            }
        }
    }

}
