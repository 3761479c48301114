/*
 * Implements one four-argument function whose behavior is picked by kind: a loading row of
 * placeholder posters, a home item callback, two ways of hosting the detail destination, and the
 * choice of where to go when the player is left. The detail kinds read route arguments such as
 * heroBackdropUrl, playOnLoad and manualSelection. Kind 3 also watches returnFocusSeason,
 * returnFocusEpisode and heroRestoreToken from the entry's saved state. The leaving-player branch
 * writes those same keys into a detail back stack entry before calling r with DETAIL_ROUTE, which
 * links the two branches. Objects made inside the rendering branches are built only when R()
 * returns the empty marker g1.m_2.a or a watched input changed.
 */
package app.search

import android.content.Context
import app.catalog.CatalogStateLambda
import app.detail.DetailScreen
import app.ui.detail.DetailViewModel
import app.home.ChoiceDialog
import app.home3.HomeViewModel
import app.navigation.AppNavGraph
import app.navigation.DetailDestination as DetailRoute
import app.navigation.NavActionLambda
import app.navigation.NavCallbackLambda
import app.navigation.NavFunctionReference
import app.navigation.NavHandlerLambda
import app.navigation.RouteLambda
import app.navigation.StreamNavLambda
import app.navigation.PlayerRouteBuilder
import app.player.CardLambda
import app.player.PromptType
import app.player.TwoStateLambda
import app.screens.DetailRouteContent
import app.theme.AppColors
import app.ui4.CardRenderers
import app.ui4.PosterCardStyle as CatalogRowState
import app.theme.ThemeLocals
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Pattern for detail routes. Its "detail/" prefix is what the back stack searches below test for,
 * and it is passed to r when returning to an existing detail entry.
 */
private val DETAIL_ROUTE = "detail/{itemId}/{itemType}?addonBaseUrl={addonBaseUrl}&returnFocusSeason={returnFocusSeason}&returnFocusEpisode={returnFocusEpisode}&returnToHomeOnBack={returnToHomeOnBack}&heroBackdropUrl={heroBackdropUrl}&playOnLoad={playOnLoad}&manualSelection={manualSelection}"

/**
 * Pattern for player routes. It is passed to r with true when no detail target is known, and q()
 * runs if that call returns false.
 */
private val STREAM_ROUTE = "stream/{videoId}/{contentType}/{title}?poster={poster}&backdrop={backdrop}&logo={logo}&season={season}&episode={episode}&episodeName={episodeName}&genres={genres}&year={year}&contentId={contentId}&contentName={contentName}&runtime={runtime}&manualSelection={manualSelection}&returnToDetailOnBack={returnToDetailOnBack}&returnToHomeOnBack={returnToHomeOnBack}&startFromBeginning={startFromBeginning}&contentLanguage={contentLanguage}&profileId={profileId}"

/**
 * Shared body for several four-argument lambdas; [kind] selects which one runs:
 * 0 a skeleton catalog row, 1 an item callback, 2 and 3 detail destinations,
 * anything else the navigation after the player is left.
 */
class CombineLambda(
    val first: Any?,
    val second: Any?,
    val kind: Int
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * The arguments differ by kind: kind 1 reads only p1, kind 0 reads p2 to p4, kinds 2 and 3
     * read p2 and p3, and the last branch reads all four. Any cast below throws ClassCastException
     * if a caller passes another type.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        return when (kind) {
            0 -> {
                val rowState = first as CatalogRowState
                val uiState = second as g1.i1_2<*>
                val index = p2 as Int
                val composer = p3 as g1.n_2
                var changed = p4 as Int
                // When bits 0x30 of changed are clear, 32 is added if d(index) returns true and 16
                // otherwise. A caller that already set those bits keeps its own value.
                if ((changed and 0x30) == 0) {
                    changed = changed or if ((composer as g1.k0_2).d(index)) 32 else 16
                }
                val composerImpl = composer as g1.k0_2
                // U gets bit 1 of changed and whether the 0x91 bits differ from 144. When it
                // returns false, nothing is rendered and X() is the only call.
                if (composerImpl.U(changed and 1, (changed and 0x91) != 144)) {
                    // The row is rebuilt only when the 0x70 bits equal exactly 32 or R() returns
                    // the empty marker. Otherwise the row read back is reused.
                    val indexChanged = (changed and 0x70) == 32
                    var rememberedRow = composerImpl.R()
                    val empty = g1.m_2.a
                    if (indexChanged || rememberedRow === empty) {
                        // For index 2 the key is "skeleton_2" and the eight placeholder ids run
                        // from "__placeholder_skeleton_2_0" to "__placeholder_skeleton_2_7", so
                        // rows at different indexes never share ids.
                        val rowKey = "skeleton_$index"
                        val type = ContentType.MOVIE
                        // Loading row of blank posters, keyed by the list index
                        val placeholders = (0 until 8).map { position ->
                            MetaPreview(
                                id = "__placeholder_skeleton_${index}_$position",
                                type = ContentType.MOVIE,
                                name = " ",
                                poster = "placeholder://empty",
                                posterShape = PosterShape.POSTER,
                                background = null,
                                logo = null,
                                description = null,
                                releaseInfo = " ",
                                imdbRating = null,
                                genres = emptyList(),
                                addonBaseUrl = null
                            )
                        }
                        // isLoading is true, and every item has a blank name and release text, so
                        // the row holds only placeholder content.
                        val row = CatalogRow(
                            addonId = "__skeleton",
                            addonName = "",
                            addonBaseUrl = "",
                            catalogId = rowKey,
                            catalogName = "",
                            type = type,
                            items = placeholders,
                            isLoading = true
                        )
                        // The new row is passed to o0 and also used directly on this pass, so the
                        // first pass does not depend on reading it back.
                        composerImpl.o0(row)
                        rememberedRow = row
                    }
                    val row = rememberedRow as CatalogRow
                    var rowContent = composerImpl.R()
                    if (rowContent === empty) {
                        // CardLambda(24) does not depend on index. It is created only when the
                        // empty marker comes back and is not rebuilt when index changes.
                        rowContent = CardLambda(24)
                        composerImpl.o0(rowContent)
                    }
                    // Only catalogAddonNameEnabled comes from the search state here. uiState.value
                    // must be a SearchUiState or the cast throws.
                    CardRenderers.renderCatalogRow(
                        row, rowContent as Function3<*, *, *, *>, null, false, null, rowState, false, false,
                        (uiState.value as SearchUiState).catalogAddonNameEnabled,
                        false, false, 0, false, false, null, null, null, null, null, null,
                        e0.b_2.y(w1.n_2.b, 0.0f, 0.0f, 0.0f, 24.0f, 7), false, 0, 0, null, null, null, null, null,
                        null, composer, 48, 6, 2146434780
                    )
                } else {
                    composerImpl.X()
                }
                Unit
            }
            1 -> {
                // Selection is forwarded only while enabled holds true. When it is false the item
                // id is dropped and nothing else happens. enabled.value must be a Boolean.
                val viewModel = first as HomeViewModel
                val enabled = second as g1.i1_2<*>
                val itemId = p1 as String
                if (enabled.value as Boolean) {
                    viewModel.onItemSelected(itemId)
                }
                Unit
            }
            2 -> {
                // The back and item callbacks below are built on navController. The three stream
                // navigation functions are built on rootNavController.
                val navController = first as l5.n0_2
                val rootNavController = second as l5.n0_2
                val entry = p2 as l5.m_2
                val composer = p3 as g1.n_2
                val arguments = entry.a()
                val composerImpl = composer as g1.k0_2
                val modifier = y.l.g(
                    androidx.compose.foundation.layout.b_2.c,
                    (composerImpl.j(ThemeLocals.LocalAppColors) as AppColors).background,
                    d2.h0_2.b
                )
                val measurePolicy = e0.q_2.d(w1.b_2.a, false)
                val keyHash = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materialized = w1.a_2.c(composer, modifier)
                val nodeFactory = w2.i_2.b
                composerImpl.h0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.r0()
                }
                g1.h_2.H(composer, measurePolicy, w2.i_2.f)
                g1.h_2.H(composer, localMap, w2.i_2.e)
                g1.h_2.H(composer, keyHash, w2.i_2.g)
                g1.h_2.C(composer, w2.i_2.h)
                g1.h_2.H(composer, materialized, w2.i_2.d)
                composerImpl.e0(1890788296)
                val viewModelFactory = t6.g_2.v(entry, composer)
                composerImpl.e0(1729797275)
                val viewModel = gd.n_2.F0(
                    DetailViewModel::class.java, entry, viewModelFactory,
                    entry.defaultViewModelCreationExtras, composer
                )
                composerImpl.p(false)
                composerImpl.p(false)
                val detailViewModel = viewModel as DetailViewModel
                // A missing or blank heroBackdropUrl becomes null. toBooleanStrictOrNull accepts
                // only the exact strings "true" and "false", so "TRUE", "1" or a missing value all
                // leave playOnLoad and manualSelection false.
                val heroBackdropUrl = arguments?.getString("heroBackdropUrl")?.takeIf { !it.isBlank() }
                val playOnLoad = arguments?.getString("playOnLoad")?.toBooleanStrictOrNull() == true
                val manualSelection = arguments?.getString("manualSelection")?.toBooleanStrictOrNull() == true
                val empty = g1.m_2.a

                // Each callback is rebuilt when h(navController) returns true or the empty marker
                // comes back. h is called again before each slot, so every check stands on its own
                // call.
                val navChanged = composerImpl.h(navController)
                var navAction = composerImpl.R()
                if (navChanged || navAction === empty) {
                    navAction = NavActionLambda(navController, 0)
                    composerImpl.o0(navAction)
                }
                val navChangedForCallback = composerImpl.h(navController)
                var navCallback = composerImpl.R()
                if (navChangedForCallback || navCallback === empty) {
                    navCallback = NavCallbackLambda(navController, 0)
                    composerImpl.o0(navCallback)
                }
                val navChangedForHandler = composerImpl.h(navController)
                var navHandler = composerImpl.R()
                if (navChangedForHandler || navHandler === empty) {
                    // NavHandlerLambda uses variant 2 and the two NavCallbackLambda instances use
                    // variants 0 and 1, so each slot holds a different callback on the same
                    // controller.
                    navHandler = NavHandlerLambda(navController, 2)
                    composerImpl.o0(navHandler)
                }
                val navChangedForSecondCallback = composerImpl.h(navController)
                var secondNavCallback = composerImpl.R()
                if (navChangedForSecondCallback || secondNavCallback === empty) {
                    secondNavCallback = NavCallbackLambda(navController, 1)
                    composerImpl.o0(secondNavCallback)
                }
                val rootChanged = composerImpl.h(rootNavController)
                var detailStreamNavigation = composerImpl.R()
                if (rootChanged || detailStreamNavigation === empty) {
                    // A reference to AppNavGraph.navigateToDetailStream bound to rootNavController
                    // and declared with 14 arguments. Its signature lists a NavHostController
                    // followed by strings, integers and two booleans, and DetailScreen.Show
                    // receives it as a Function14.
                    val reference = NavFunctionReference(
                        14, rootNavController, AppNavGraph::class.java, "navigateToDetailStream",
                        "navigateToDetailStream(Landroidx/navigation/NavHostController;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/Integer;Ljava/lang/Integer;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/Integer;Ljava/lang/String;ZZ)V",
                        1
                    )
                    composerImpl.o0(reference)
                    detailStreamNavigation = reference
                }
                val rootChangedForStream = composerImpl.h(rootNavController)
                var streamNavigation = composerImpl.R()
                if (rootChangedForStream || streamNavigation === empty) {
                    streamNavigation = StreamNavLambda(rootNavController, 0)
                    composerImpl.o0(streamNavigation)
                }
                val rootChangedForSecondStream = composerImpl.h(rootNavController)
                var secondStreamNavigation = composerImpl.R()
                if (rootChangedForSecondStream || secondStreamNavigation === empty) {
                    secondStreamNavigation = StreamNavLambda(rootNavController, 1)
                    composerImpl.o0(secondStreamNavigation)
                }
                // Argument order must match DetailScreen.Show. The three Function14 stream
                // navigators share one type, so swapping two of them would compile but navigate
                // differently.
                DetailScreen.Show(
                    detailViewModel, null, null, 0, heroBackdropUrl, playOnLoad, manualSelection,
                    navAction as Function0<*>, null,
                    navCallback as Function3<*, *, *, *>,
                    navHandler as Function4<*, *, *, *, *>,
                    secondNavCallback as Function3<*, *, *, *>,
                    detailStreamNavigation as Function14<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *>,
                    streamNavigation as Function14<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *>,
                    secondStreamNavigation as Function14<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *>,
                    composer, 0, 270
                )
                composerImpl.p(true)
                Unit
            }
            3 -> {
                val navController = first as l5.n0_2
                val context = second as Context
                val entry = p2 as l5.m_2
                val composer = p3 as g1.n_2
                val arguments = entry.a()
                val savedStateHandle = entry.b()
                // Route arguments only seed the saved state. getStateFlow yields the saved value
                // when the key is set and the parsed argument otherwise, so values written later
                // by the leaving-player branch take over. A non-numeric argument parses to null.
                val returnToHomeOnBack = arguments?.getString("returnToHomeOnBack")?.toBooleanStrictOrNull() == true
                val returnFocusSeason = arguments?.getString("returnFocusSeason")?.toIntOrNull()
                val focusSeasonState = g1.h_2.d(savedStateHandle.getStateFlow("returnFocusSeason", returnFocusSeason), composer)
                val returnFocusEpisode = arguments?.getString("returnFocusEpisode")?.toIntOrNull()
                val focusEpisodeState = g1.h_2.d(savedStateHandle.getStateFlow("returnFocusEpisode", returnFocusEpisode), composer)
                // heroRestoreToken starts at 0 when unset. The leaving-player branch increments it
                // on the detail entry, and each new value reaches this state.
                val heroRestoreTokenState = g1.h_2.d(savedStateHandle.getStateFlow("heroRestoreToken", 0), composer)
                val heroBackdropUrl = arguments?.getString("heroBackdropUrl")?.takeIf { !it.isBlank() }
                val playOnLoad = arguments?.getString("playOnLoad")?.toBooleanStrictOrNull() == true
                val manualSelection = arguments?.getString("manualSelection")?.toBooleanStrictOrNull() == true
                val composerImpl = composer as g1.k0_2
                val empty = g1.m_2.a
                var rememberedScope = composerImpl.R()
                if (rememberedScope === empty) {
                    // The scope is created with EmptyCoroutineContext only when the empty marker
                    // comes back, and is later handed to DetailRouteContent.
                    rememberedScope = g1.e0_2.i(EmptyCoroutineContext, composer)
                    composerImpl.o0(rememberedScope)
                }
                val scope = rememberedScope as CoroutineScope
                var rememberedChoices = composerImpl.R()
                if (rememberedChoices === empty) {
                    // choicesState starts at null, meaning no dialog, and handlerState starts with
                    // RouteLambda(3). DetailRouteContent receives these same two objects, which
                    // are also given to the dialog callbacks.
                    rememberedChoices = g1.h_2.s(null)
                    composerImpl.o0(rememberedChoices)
                }
                val choicesState = rememberedChoices as g1.i1_2<*>
                var rememberedHandler = composerImpl.R()
                if (rememberedHandler === empty) {
                    rememberedHandler = g1.h_2.s(RouteLambda(3))
                    composerImpl.o0(rememberedHandler)
                }
                val handlerState = rememberedHandler as g1.i1_2<*>
                // The dialog is shown only while choicesState holds a non-null list. The value
                // must be a List or null, or the cast throws.
                val choices = choicesState.value as List<*>?
                if (choices == null) {
                    composerImpl.d0(-1685206129)
                    composerImpl.p(false)
                } else {
                    // A pending choice list is shown as a dialog above the destination
                    composerImpl.d0(-1685206128)
                    var onSelect = composerImpl.R()
                    if (onSelect === empty) {
                        // onSelect gets both choicesState and handlerState, while onDismiss gets
                        // only choicesState.
                        onSelect = TwoStateLambda(choicesState, handlerState, 8)
                        composerImpl.o0(onSelect)
                    }
                    var onDismiss = composerImpl.R()
                    if (onDismiss === empty) {
                        onDismiss = CatalogStateLambda(8, choicesState)
                        composerImpl.o0(onDismiss)
                    }
                    ChoiceDialog.Show(choices, onSelect as Function1<*, *>, onDismiss as Function0<*>, composer, 432)
                    composerImpl.p(false)
                }
                // ScreenHost is called on every pass after the dialog branch, whether or not a
                // dialog is shown. DetailRouteContent carries every parsed argument and state
                // object from above.
                AppNavGraph.ScreenHost(
                    navController,
                    q1.x_2.d(
                        550869616,
                        DetailRouteContent(
                            heroBackdropUrl, playOnLoad, manualSelection, returnToHomeOnBack, navController,
                            savedStateHandle, scope, context, focusSeasonState, focusEpisodeState,
                            heroRestoreTokenState, choicesState, handlerState
                        ),
                        composer
                    ),
                    composer,
                    48
                )
                Unit
            }
            else -> {
                // Here first is the player's back stack entry. p1 to p4 describe what was chosen
                // on leaving: a video id with season and episode, or a prompt type, and any of
                // them may be null.
                val entry = first as l5.m_2
                val navController: l5.y_2 = second as l5.n0_2
                val videoId = p1 as String?
                val season = p2 as Int?
                val episode = p3 as Int?
                val reason = p4 as PromptType?
                val arguments = entry.a()
                // String?.equals with ignoreCase treats a null contentType as unequal, so a
                // missing argument does not take this branch. "Recording" does take it, and then
                // q() is the only call made.
                if (arguments?.getString("contentType").equals("recording", ignoreCase = true)) {
                    navController.q()
                } else {
                    val contentType = arguments?.getString("contentType") ?: ""
                    val contentId = arguments?.getString("contentId") ?: ""
                    val returnToDetailOnBack =
                        arguments?.getString("returnToDetailOnBack")?.toBooleanStrictOrNull() == true
                    val returnToHomeOnBack =
                        arguments?.getString("returnToHomeOnBack")?.toBooleanStrictOrNull() == true
                    // All three of videoId, season and episode must be non-null. For example,
                    // videoId set with season null falls through to the prompt check.
                    if (videoId != null && season != null && episode != null) {
                        // Another episode was picked: open its stream screen
                        val title = arguments?.getString("title") ?: ""
                        val poster = arguments?.getString("poster")
                        val backdrop = arguments?.getString("backdrop")
                        val logo = arguments?.getString("logo")
                        val year = arguments?.getString("year")
                        // A blank contentId is passed as null rather than as an empty string.
                        // title falls back to an empty string, while poster, backdrop, logo, year
                        // and contentName stay null when missing.
                        val streamContentId = if (!contentId.isBlank()) contentId else null
                        val contentName = arguments?.getString("contentName")
                        val profileId = arguments?.getString("profileId")?.toIntOrNull()
                        navController.n(
                            PlayerRouteBuilder.buildPlayerRoute(
                                videoId, contentType, title, poster, backdrop, logo, season, episode, null, null,
                                year, streamContentId, contentName, null, false, returnToDetailOnBack,
                                returnToHomeOnBack, false, null, profileId
                            ),
                            RouteLambda(12)
                        )
                    } else if (reason == PromptType.StillWatchingPrompt) {
                        // The newest back stack entry whose route starts with "detail/" is chosen,
                        // whichever item it shows.
                        val backStack = navController.i.value as List<*>
                        val detailEntry = backStack.lastOrNull { element ->
                            val route = (element as l5.m_2).e.o
                            route != null && route.startsWith("detail/")
                        } as l5.m_2?
                        if (detailEntry != null) {
                            // Back to the detail screen with cleared focus and a new hero restore token
                            detailEntry.b().set("returnFocusSeason", null)
                            detailEntry.b().set("returnFocusEpisode", null)
                            // Focus is cleared and the token is bumped. A stored 2 becomes 3, and
                            // a missing token reads as 0 and becomes 1, so kind 3 sees a value it
                            // has not seen before.
                            val heroRestoreToken = detailEntry.b().get<Int>("heroRestoreToken")
                            val token = heroRestoreToken ?: 0
                            detailEntry.b().set("heroRestoreToken", token + 1)
                            // The saved state is written before r is called with DETAIL_ROUTE and
                            // false.
                            l5.y_2.r(navController, DETAIL_ROUTE, false)
                        } else {
                            val detailContentId = arguments?.getString("contentId") ?: ""
                            val detailContentType = arguments?.getString("contentType") ?: ""
                            val backToHome =
                                arguments?.getString("returnToHomeOnBack")?.toBooleanStrictOrNull() == true
                            // With no detail entry on the stack, a new detail route is opened when
                            // contentId is known. Otherwise r is tried with STREAM_ROUTE and true,
                            // and q() runs only if that returns false.
                            if (!detailContentId.isBlank()) {
                                navController.n(
                                    DetailRoute.detailUrlWithDefaults(
                                        detailContentId, detailContentType, null, null, null, backToHome,
                                        arguments?.getString("backdrop"), false, false, 408
                                    ),
                                    RouteLambda(13)
                                )
                            } else if (!l5.y_2.r(navController, STREAM_ROUTE, true)) {
                                navController.q()
                            }
                        }
                    } else {
                        val detailContentId = arguments?.getString("contentId") ?: ""
                        val detailContentType = arguments?.getString("contentType") ?: ""
                        val backToHome =
                            arguments?.getString("returnToHomeOnBack")?.toBooleanStrictOrNull() == true
                        // Resume season and episode come from the player's own arguments. Missing
                        // or non-numeric values become null.
                        val resumeSeason = arguments?.getString("season")?.toIntOrNull()
                        val resumeEpisode = arguments?.getString("episode")?.toIntOrNull()
                        if (!detailContentId.isBlank()) {
                            val backStack = navController.i.value as List<*>
                            // Newest detail entry for the same item, type compared only when both are known
                            val detailEntry = backStack.lastOrNull { element ->
                                val candidate = element as l5.m_2
                                // An entry matches when its route starts with "detail/", its
                                // itemId equals contentId, and the types match ignoring case or
                                // either one is blank. For example, itemType "Series" matches
                                // contentType "series", and a blank itemType matches any type.
                                val itemId = candidate.a()?.getString("itemId") ?: ""
                                val itemType = candidate.a()?.getString("itemType") ?: ""
                                val route = candidate.e.o
                                route != null && route.startsWith("detail/") && itemId == detailContentId &&
                                    (itemType.isBlank() || detailContentType.isBlank() ||
                                        itemType.equals(detailContentType, ignoreCase = true))
                            } as l5.m_2?
                            if (detailEntry != null) {
                                // The resume values are written even when null, which clears focus
                                // left from before. Kind 3 reads these keys through getStateFlow.
                                detailEntry.b().set("returnFocusSeason", resumeSeason)
                                detailEntry.b().set("returnFocusEpisode", resumeEpisode)
                                l5.y_2.r(navController, DETAIL_ROUTE, false)
                            } else {
                                // With no matching entry, a new detail route carries the resume
                                // season and episode as arguments instead of through saved state.
                                navController.n(
                                    DetailRoute.detailUrlWithDefaults(
                                        detailContentId, detailContentType, null, resumeSeason, resumeEpisode,
                                        backToHome, arguments?.getString("backdrop"), false, false, 384
                                    ),
                                    RouteLambda(14)
                                )
                            }
                        } else if (!l5.y_2.r(navController, STREAM_ROUTE, true)) {
                            // Reached only when contentId is blank and r with STREAM_ROUTE
                            // returned false.
                            navController.q()
                        }
                    }
                }
                // Every branch returns Unit, so callers get no result that tells which navigation
                // happened.
                Unit
            }
        }
    }
}
