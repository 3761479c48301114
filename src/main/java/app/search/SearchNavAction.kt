package app.search

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.navigation.DetailDestination
import app.navigation.PlayerRouteBuilder
import app.player.PromptType

/**
 * Leaving the player route of [entry] (videoId, season, episode, prompt); the player calls it when
 * it ends or is closed ([kind] 4; PlaybackNavAction's back calls it with no episode and no prompt).
 * A recording is simply popped. Another episode (videoId, season and episode all given) opens that
 * episode's stream route with this title's artwork and flags. After the still-watching prompt the
 * newest detail page is shown again with its focus cleared and its hero restored; otherwise the
 * detail page of this title is shown again focused on the episode that played. With no detail
 * page on the back stack one is opened for the content id, and with no content id the stream route
 * (or the player itself) is popped. Each navigation replaces the player entry.
 */
class SearchNavAction(
    private val entry: NavBackStackEntry,
    private val navController: NavController,
    val kind: Int,
) : (Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(videoId: Any?, season: Any?, episode: Any?, prompt: Any?) {
        val arguments = entry.arguments
        if (arguments?.getString("contentType").equals("recording", ignoreCase = true)) {
            navController.popBackStack()
            return
        }
        val contentType = arguments?.getString("contentType") ?: ""
        val contentId = arguments?.getString("contentId") ?: ""
        val returnToHomeOnBack = arguments?.getString("returnToHomeOnBack")?.toBooleanStrictOrNull() == true
        val backdrop = arguments?.getString("backdrop")
        if (videoId != null && season != null && episode != null) {
            val route = PlayerRouteBuilder.buildPlayerRoute(
                videoId = videoId as String,
                contentType = contentType,
                title = arguments?.getString("title") ?: "",
                poster = arguments?.getString("poster"),
                backdrop = backdrop,
                logo = arguments?.getString("logo"),
                season = season as Int,
                episode = episode as Int,
                year = arguments?.getString("year"),
                contentId = contentId.ifBlank { null },
                contentName = arguments?.getString("contentName"),
                returnToDetailOnBack = arguments?.getString("returnToDetailOnBack")?.toBooleanStrictOrNull() == true,
                returnToHomeOnBack = returnToHomeOnBack,
                profileId = arguments?.getString("profileId")?.toIntOrNull(),
            )
            leaveTo(route)
            return
        }
        val backStack = navController.currentBackStack.value
        if (prompt == PromptType.StillWatchingPrompt) {
            val detailEntry = backStack.lastOrNull { it.destination.route?.startsWith("detail/") == true }
            if (detailEntry != null) {
                val handle = detailEntry.savedStateHandle
                handle["returnFocusSeason"] = null
                handle["returnFocusEpisode"] = null
                handle["heroRestoreToken"] = (handle.get<Int>("heroRestoreToken") ?: 0) + 1
                navController.popBackStack(detailEntry.destination.route!!, false)
                return
            }
            backToDetail(contentId, contentType, null, null, returnToHomeOnBack, backdrop)
            return
        }
        val resumeSeason = arguments?.getString("season")?.toIntOrNull()
        val resumeEpisode = arguments?.getString("episode")?.toIntOrNull()
        // The newest detail page of this title; the type is compared only when both are known.
        val detailEntry = backStack.lastOrNull { candidate ->
            val itemId = candidate.arguments?.getString("itemId") ?: ""
            val itemType = candidate.arguments?.getString("itemType") ?: ""
            candidate.destination.route?.startsWith("detail/") == true && contentId.isNotBlank() && itemId == contentId &&
                (itemType.isBlank() || contentType.isBlank() || itemType.equals(contentType, ignoreCase = true))
        }
        if (detailEntry != null) {
            detailEntry.savedStateHandle["returnFocusSeason"] = resumeSeason
            detailEntry.savedStateHandle["returnFocusEpisode"] = resumeEpisode
            navController.popBackStack(detailEntry.destination.route!!, false)
        } else {
            backToDetail(contentId, contentType, resumeSeason, resumeEpisode, returnToHomeOnBack, backdrop)
        }
    }

    private fun backToDetail(contentId: String, contentType: String, season: Int?, episode: Int?, returnToHomeOnBack: Boolean, backdrop: String?) {
        if (contentId.isNotBlank()) {
            leaveTo(DetailDestination.detailUrl(contentId, contentType, null, season, episode, returnToHomeOnBack, backdrop, false, false))
        } else if (!navController.popBackStack(STREAM_ROUTE, true)) {
            navController.popBackStack()
        }
    }

    private fun leaveTo(route: String) {
        val playerId = entry.destination.id
        navController.navigate(route) { popUpTo(playerId) { inclusive = true } }
    }

    private companion object {
        const val STREAM_ROUTE = "stream/{videoId}/{contentType}/{title}?poster={poster}&backdrop={backdrop}&logo={logo}&season={season}&episode={episode}&episodeName={episodeName}&genres={genres}&year={year}&contentId={contentId}&contentName={contentName}&runtime={runtime}&manualSelection={manualSelection}&returnToDetailOnBack={returnToDetailOnBack}&returnToHomeOnBack={returnToHomeOnBack}&startFromBeginning={startFromBeginning}&contentLanguage={contentLanguage}&profileId={profileId}"
    }
}
