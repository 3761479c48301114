package app.detail

import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavController

/**
 * Back from the stream route. With [returnToHomeOnBack] (the stream was opened from home) it goes
 * to home, popping to an existing home entry or opening home when none is on the back stack.
 * Otherwise it pops the stream route; when the entry below is a detail page, the season and
 * episode of the stream's [arguments] are written to that page's saved state as the episode to
 * focus again (returnFocusSeason / returnFocusEpisode). The route's content scope is not needed to
 * leave it.
 */
class StreamBackAction(
    private val arguments: Bundle?,
    scope: AnimatedContentScope,
    private val navController: NavController,
    private val returnToHomeOnBack: Boolean,
) : () -> Unit {
    override fun invoke() {
        if (returnToHomeOnBack) {
            if (!navController.popBackStack("home", false)) {
                navController.navigate("home") { launchSingleTop = true }
            }
            return
        }
        val previous = navController.previousBackStackEntry
        if (previous?.destination?.route?.startsWith("detail/") == true) {
            previous.savedStateHandle["returnFocusSeason"] = arguments?.getString("season")?.toIntOrNull()
            previous.savedStateHandle["returnFocusEpisode"] = arguments?.getString("episode")?.toIntOrNull()
        }
        navController.popBackStack()
    }
}
