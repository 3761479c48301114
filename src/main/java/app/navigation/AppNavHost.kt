package app.navigation

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.addComposable
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.account.AuthScreenKt
import app.autoplay.StreamPlaybackInfo
import app.catalog.CatalogListScreen
import app.catalog.CatalogSettingsScreen
import app.collections.CollectionEditorRouteScreen
import app.collections.CollectionsRouteScreen
import app.collections.FolderDetailRouteScreen
import app.detail.DetailRoute
import app.person.PersonRouteScreen
import app.profile.ProfileScreen
import app.recording.RecordingsScreen
import app.settings.DeviceSettingsScreen
import app.settings.IntegrationSettingsScreen
import app.settings.LayoutSettingsScreen
import app.settings.PlaybackSettingsScreen
import app.settings.ThemeSettingsScreen
import app.settings.TmdbSettingsScreen
import app.stream.StreamScreen
import app.ui3.ChannelComposables
import com.sysalin.tv.domain.model.ExperienceMode

/**
 * The app's navigation host: every route of the graph, with the arguments each route declares
 * (the same patterns and argument names as the graph registration in SwitchLambda2's branch 5).
 * A route string has to match, character for character, the string used to navigate to it.
 *
 * Each route composes its screen in [RouteContent]; the screen reads its view model with
 * hiltViewModel from the route's back-stack entry (arguments, saved state and view-model store).
 */
@Composable
fun AppNavHost(navController: NavHostController, startDestination: String, showLiveTv: Boolean = true) {
    NavHost(navController = navController, startDestination = startDestination) {
        for ((route, argumentNames) in AppRoutes.ROUTES) {
            // live_tv is left out of the graph when the sidebar hides live TV.
            if (!showLiveTv && route == "live_tv") continue
            // The routes whose first-commit content (NavRouteBuilder) is in the build compose it;
            // the others compose RouteContent.
            val index = FIRST_COMMIT_ROUTES[route.substringBefore('/').substringBefore('?')]
            val variant = FIRST_COMMIT_SCREEN_ROUTES[route]
            if (index != null) {
                addComposable(route, argumentNames.map { AppRoutes.argument(it) }, NavRouteBuilder(navController as l5.n0_2, index))
            } else if (variant != null) {
                // The graph's flag is on: the screens show without an overlay.
                composable(route, argumentNames.map { AppRoutes.argument(it) }) { entry -> ComposableRouteLambda(true, navController as l5.n0_2, variant)(this, entry) }
            } else {
                composable(route, argumentNames.map { AppRoutes.argument(it) }) { entry -> RouteContent(route, entry, navController) }
            }
        }
    }
}

/**
 * The routes composed by the first commit's route content (NavRouteBuilder), with its index for each
 * (the graph registration's). on_demand (20: its branch calls the plain OnDemandRouteScreen; RouteContent has the first-commit HomeScreen), live_tv (18:
 * no Back) and live_tv_settings (22: no playlist settings) stay on RouteContent, whose screens do more.
 */
val FIRST_COMMIT_ROUTES: Map<String, Int> = mapOf(
    "experience_mode_selection" to 11, "layout_selection" to 13, "stream" to 14, "player" to 16,
    "recordings" to 19, "live_tv_player" to 21, "manage_profiles" to 23, "trakt" to 24, "tmdb_settings" to 25,
    "theme_settings" to 26, "playback_settings" to 27, "about" to 28, "supporters_contributors" to 29,
    "account" to 3, "auth_sign_in" to 4, "auth_qr_sign_in" to 5, "layout_settings" to 6, "catalog_see_all" to 7,
    "cast_detail" to 15, "tmdb_entity_browse" to 8, "search" to 17,
)

/**
 * The routes composed by the first commit's screen route content (ComposableRouteLambda), with its
 * variant for each (the graph registration's). settings (2) hands on to the first-commit hub
 * (app.ui.SectionStateHelper.render).
 */
val FIRST_COMMIT_SCREEN_ROUTES: Map<String, Int> = mapOf("discover" to 0, "library" to 1, "settings" to 2, "addon_manager" to 3)

/**
 * The screen of one route. Routes whose screen file is not in the build yet show their name and a
 * way back.
 */
@Composable
fun RouteContent(route: String, entry: NavBackStackEntry, navController: NavHostController) {
    val back: () -> Unit = { navController.popBackStack() }
    val open: (String) -> Unit = { navController.navigate(it) }
    val toDetail: (String, String, String?) -> Unit = { id, type, addonBaseUrl -> open(AppRoutes.detail(id, type, addonBaseUrl)) }
    when (route.substringBefore('/').substringBefore('?')) {
        // Onboarding (app.home2): ESSENTIAL (layout set to MODERN) goes home, ADVANCED picks a layout first.
        "experience_mode_selection" -> app.home2.ExperienceModeScreen(onContinue = { mode ->
            navController.navigate(if (mode == ExperienceMode.ESSENTIAL) "home" else "layout_selection") { launchSingleTop = true }
        })
        // The layout screen's entry stays below home: popping it would clear its view model (and
        // the layout save running in its scope) as home opens.
        "layout_selection" -> app.home2.LayoutSelectionScreen(onContinue = { navController.navigate("home") { launchSingleTop = true } })
        // The grid shares home's view model (its rows) when home is on the back stack, and search's
        // when opened from search results.
        "catalog_see_all" -> {
            val args = entry.arguments
            val searchEntry = if (args?.getString("fromSearch") == "true") runCatching { navController.getBackStackEntry("search") }.getOrNull() else null
            val homeEntry = runCatching { navController.getBackStackEntry("home") }.getOrNull()
            app.home2.CatalogSeeAllScreen(
                catalogId = args?.getString("catalogId").orEmpty(),
                addonId = args?.getString("addonId").orEmpty(),
                type = args?.getString("type").orEmpty(),
                discoverViewModel = searchEntry?.let { androidx.hilt.navigation.compose.hiltViewModel<app.search.SearchViewModel>(it) },
                catalogSource = androidx.hilt.navigation.compose.hiltViewModel<app.home3.HomeViewModel>(homeEntry ?: entry),
                onNavigateToDetail = { id, type, addonId -> toDetail(id, type, addonId) },
                onBackPress = back,
            )
        }
        "home" -> Column {
            // The first commit's live row above the home rows: a card picked opens live TV, with its
            // player unless the row's settings say it opens the guide only (LiveRowSignals.open).
            androidx.compose.runtime.LaunchedEffect(Unit) {
                app.home.LiveRowSignals.open.collect { guideOnly -> open("live_tv"); if (!guideOnly) open("live_tv_player") }
            }
            app.home.LiveRowSlot(true, false, 0f, null, androidx.compose.runtime.currentComposer, 0, 12)
            // The first-commit home content (ComposeLambda 0): detail, see-all and folder navigation, and a
            // continue-watching card plays where the home's stream availability has a source, else a toast.
            val availability = androidx.hilt.navigation.compose.hiltViewModel<app.home3.HomeViewModel>(entry).playbackAvailability.collectAsState().value
            ComposeLambda(navController as l5.n0_2, availability, androidx.compose.ui.platform.LocalContext.current, 0)
                .invoke(androidx.compose.runtime.currentComposer, 0)
        }
        "detail" -> DetailRoute(
            // Play (a movie, an episode) opens the streams through the first commit's detail play navigation (ContentNavigator).
            play = ContentNavigator(entry.savedStateHandle, androidx.compose.runtime.rememberCoroutineScope(), navController as l5.n0_2,
                androidx.compose.ui.platform.LocalContext.current, androidx.compose.runtime.mutableStateOf(null), androidx.compose.runtime.mutableStateOf(null)),
            onCastSelected = { personId, personName -> open("cast_detail/$personId/${Uri.encode(personName)}") },
            onBack = back,
            onRelatedSelected = { id, type -> toDetail(id, type, null) },
            // A company or network opens its page through the first commit's detail company navigation (NavRouteBuilder 2).
            onCompany = NavRouteBuilder(navController as l5.n0_2, 2),
            // An episode plays where the home's stream availability (its view model's when home is below) has a source.
            availability = androidx.hilt.navigation.compose.hiltViewModel<app.home3.HomeViewModel>(
                runCatching { navController.getBackStackEntry("home") }.getOrNull() ?: entry).playbackAvailability.collectAsState().value,
        )
        "stream" -> StreamScreen(onPlay = { open(AppRoutes.player(it)) }, onBack = back)
        "player" -> app.player.PlayerRoute(entry, onBack = back, onPlayEpisode = { videoId, type, title, season, episode -> open(AppRoutes.stream(videoId, type, title, season, episode)) })
        "layout_settings" -> LayoutSettingsScreen(onBack = back)
        "theme_settings" -> ThemeSettingsScreen(onBack = back)
        "playback_settings" -> PlaybackSettingsScreen(onBack = back)
        // The playlists, the first commit's Live TV settings sections, then the device settings.
        "live_tv_settings" -> app.ui.LiveTvSettingsScreen(onBack = back)
        "trakt" -> IntegrationSettingsScreen(onBack = back)
        "catalog_order" -> CatalogSettingsScreen(onBack = back)
        // The first-commit sign-in screen (compiled form): no continue action (default bit 2), its view model from the entry.
        "account", "auth_sign_in", "auth_qr_sign_in" -> AuthScreenKt.AuthScreen(back, null, null, androidx.compose.runtime.currentComposer, 0, 2)
        "manage_profiles" -> ProfileScreen(onProfileSelected = back, onBack = back)
        "tmdb_entity_browse" -> CatalogListScreen(onBack = back, onNavigateToDetail = toDetail)
        "tmdb_settings" -> TmdbSettingsScreen(onBack = back)
        "live_tv" -> ChannelComposables.LiveTvScreen(
            onOpenPlayer = { open("live_tv_player") },
            onOpenSettings = { open("live_tv_settings") },
            onSearch = { open("search") },
            onBack = back,
        )
        "collections" -> CollectionsRouteScreen(
            onOpenCollection = { id -> open("collection_editor" + (id?.let { "?collectionId=${Uri.encode(it)}" } ?: "")) },
            onBack = back,
        )
        "collection_editor" -> CollectionEditorRouteScreen(
            // A new collection (no collectionId yet) has no stored folder to open.
            onOpenFolder = { folderId ->
                entry.arguments?.getString("collectionId")?.ifEmpty { null }?.let { open("folder_detail/${Uri.encode(it)}/${Uri.encode(folderId)}") }
            },
            onBack = back,
        )
        "folder_detail" -> FolderDetailRouteScreen(folderId = entry.arguments?.getString("folderId"), onOpenDetail = toDetail, onBack = back)
        "cast_detail" -> PersonRouteScreen(onItemClick = { id, type -> toDetail(id, type, null) }, onBack = back)
        "plugins" -> app.ui.actions.PluginsScreen(onBackPress = back)
        "on_demand" -> app.ondemand.HomeScreen(null, { id, _, baseUrl, _ -> toDetail(id, "movie", baseUrl) }, { item, url, title, _ -> open(AppRoutes.player(url, title ?: item.name, app.ondemand.ContentViewModel.PREVIEW_PREFIX + item.key, "movie")) }, { open("search") })
        "supporters_contributors" -> app.ui.SupportersRouteScreen(onBack = back)
        // The live TV screen plays the channel itself: this route only hands over to live_tv.
        "live_tv_player" -> androidx.compose.runtime.LaunchedEffect(
            Unit,
            com.sysalin.tv.data.local.LocalDataEffect(6, navController, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit,
        )
        "licenses_attributions" -> app.ui.LicensesRouteScreen(onBack = back)
        "recordings" -> RecordingsScreen(onPlay = { url, title, _, _, contentId -> open(AppRoutes.player(url, title, contentId, "recording")) })
        else -> Column {
            Text(route.substringBefore('/').substringBefore('?'))
            Button(onClick = back) { Text("Back") }
        }
    }
}

/**
 * The first route: mode selection while no experience mode is stored (a chosen layout implies
 * ADVANCED, so it counts as one), then layout selection until a layout is chosen, then home.
 */
fun startDestinationFor(storedMode: ExperienceMode?, layoutChosen: Boolean): String {
    val experienceMode = storedMode ?: if (layoutChosen) ExperienceMode.ADVANCED else null
    return if (experienceMode == null) {
        "experience_mode_selection"
    } else if (layoutChosen) {
        "home"
    } else {
        "layout_selection"
    }
}

/** The graph's route patterns and the argument names registered with each. */
object AppRoutes {
    /**
     * An optional argument: a nullable string (the screen parses it), or for the arguments in
     * [BOOLEAN_ARGUMENTS] a boolean that defaults to false (their view models read them as Boolean).
     */
    fun argument(name: String): NamedNavArgument = navArgument(name) {
        if (name in BOOLEAN_ARGUMENTS) {
            type = NavType.BoolType
            defaultValue = false
        } else {
            nullable = true
        }
    }

    /**
     * The arguments read as Boolean from the saved state (PersonViewModel.preferCrew) or the route's
     * arguments (the see-all route's fromSearch).
     */
    val BOOLEAN_ARGUMENTS: Set<String> = setOf("preferCrew", "fromSearch")

    /** The detail route of one title. */
    fun detail(itemId: String, itemType: String, addonBaseUrl: String?): String =
        "detail/${Uri.encode(itemId)}/${Uri.encode(itemType)}" + (addonBaseUrl?.let { "?addonBaseUrl=${Uri.encode(it)}" } ?: "")

    /** The stream route of one video; season and episode only for a series episode. */
    fun stream(videoId: String, contentType: String, title: String, season: Int?, episode: Int?): String =
        "stream/${Uri.encode(videoId)}/${Uri.encode(contentType)}/${Uri.encode(title)}" +
            (if (season != null && episode != null) "?season=$season&episode=$episode" else "")

    /** The player route of a resolved stream. */
    fun player(info: StreamPlaybackInfo): String = player(info.url ?: "", info.title ?: "", info.contentId ?: "", info.contentType ?: "")

    /** The player route of a stream URL. */
    fun player(url: String, title: String, contentId: String, contentType: String): String =
        "player/${Uri.encode(url)}/${Uri.encode(title)}?contentId=${Uri.encode(contentId)}&contentType=${Uri.encode(contentType)}"

    /** The see-all route of one catalog. */
    fun seeAll(catalogId: String, addonId: String, type: String, fromSearch: Boolean): String =
        "catalog_see_all/${Uri.encode(catalogId)}/${Uri.encode(addonId)}/${Uri.encode(type)}?fromSearch=$fromSearch"

    val ROUTES: List<Pair<String, List<String>>> = listOf(
        "experience_mode_selection" to emptyList(),
        "layout_selection" to emptyList(),
        "home" to emptyList(),
        "detail/{itemId}/{itemType}?addonBaseUrl={addonBaseUrl}&returnFocusSeason={returnFocusSeason}&returnFocusEpisode={returnFocusEpisode}&returnToHomeOnBack={returnToHomeOnBack}&heroBackdropUrl={heroBackdropUrl}&playOnLoad={playOnLoad}&manualSelection={manualSelection}" to
            listOf("itemId", "itemType", "addonBaseUrl", "returnFocusSeason", "returnFocusEpisode", "returnToHomeOnBack", "heroBackdropUrl", "playOnLoad", "manualSelection"),
        "stream/{videoId}/{contentType}/{title}?poster={poster}&backdrop={backdrop}&logo={logo}&season={season}&episode={episode}&episodeName={episodeName}&genres={genres}&year={year}&contentId={contentId}&contentName={contentName}&runtime={runtime}&manualSelection={manualSelection}&returnToDetailOnBack={returnToDetailOnBack}&returnToHomeOnBack={returnToHomeOnBack}&startFromBeginning={startFromBeginning}&contentLanguage={contentLanguage}&profileId={profileId}" to
            listOf("videoId", "contentType", "title", "poster", "backdrop", "logo", "season", "episode", "episodeName", "genres", "year", "contentId",
                "contentName", "runtime", "manualSelection", "returnToDetailOnBack", "returnToHomeOnBack", "startFromBeginning", "contentLanguage", "profileId"),
        "player/{streamUrl}/{title}?streamName={streamName}&year={year}&headers={headers}&contentId={contentId}&contentType={contentType}&contentName={contentName}&poster={poster}&backdrop={backdrop}&logo={logo}&videoId={videoId}&season={season}&episode={episode}&episodeTitle={episodeTitle}&bingeGroup={bingeGroup}&autoPlayNav={autoPlayNav}&returnToDetailOnBack={returnToDetailOnBack}&returnToHomeOnBack={returnToHomeOnBack}&filename={filename}&videoHash={videoHash}&videoSize={videoSize}&startFromBeginning={startFromBeginning}&addonName={addonName}&addonLogo={addonLogo}&streamDescription={streamDescription}&infoHash={infoHash}&fileIdx={fileIdx}&sources={sources}&contentLanguage={contentLanguage}&cloudSessionToken={cloudSessionToken}&launchStartedAtMs={launchStartedAtMs}&profileId={profileId}" to
            listOf("streamUrl", "title", "streamName", "year", "headers", "contentId", "contentType", "contentName", "poster", "backdrop", "logo", "videoId",
                "season", "episode", "episodeTitle", "bingeGroup", "autoPlayNav", "returnToDetailOnBack", "returnToHomeOnBack", "filename", "videoHash",
                "videoSize", "startFromBeginning", "addonName", "addonLogo", "streamDescription", "contentLanguage", "cloudSessionToken",
                "launchStartedAtMs", "profileId"),
        "search" to emptyList(),
        "discover" to emptyList(),
        "library" to emptyList(),
        "live_tv" to emptyList(),
        "recordings" to emptyList(),
        "on_demand" to emptyList(),
        "live_tv_player" to emptyList(),
        "live_tv_settings" to emptyList(),
        "settings" to emptyList(),
        "manage_profiles" to emptyList(),
        "trakt" to emptyList(),
        "tmdb_settings" to emptyList(),
        "theme_settings" to emptyList(),
        "playback_settings" to emptyList(),
        "about" to emptyList(),
        "supporters_contributors" to emptyList(),
        "licenses_attributions" to emptyList(),
        "addon_manager" to emptyList(),
        "catalog_order" to emptyList(),
        "collections" to emptyList(),
        "collection_editor?collectionId={collectionId}" to listOf("collectionId"),
        "folder_detail/{collectionId}/{folderId}" to listOf("collectionId", "folderId"),
        "plugins" to emptyList(),
        "account" to emptyList(),
        "auth_sign_in" to emptyList(),
        "auth_qr_sign_in" to emptyList(),
        "layout_settings" to emptyList(),
        "catalog_see_all/{catalogId}/{addonId}/{type}?fromSearch={fromSearch}" to listOf("catalogId", "addonId", "type", "fromSearch"),
        "cast_detail/{personId}/{personName}?preferCrew={preferCrew}" to listOf("personId", "personName", "preferCrew"),
        "tmdb_entity_browse/{entityKind}/{entityId}/{entityName}?sourceType={sourceType}" to listOf("entityKind", "entityId", "entityName", "sourceType"),
    )
}
