package app.settings

import androidx.navigation.NavController
import app.navigation.PlayerRoute

/**
 * Plays a recording from the recordings route ([kind] 1): (url, title, channel logo, start position,
 * resume key) open the player route as a "recording", whose progress is kept under the resume key;
 * a start position of 0 plays it from the beginning.
 */
class SettingsNavAction(
    private val navController: NavController,
    val kind: Int,
) : (Any?, Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(url: Any?, title: Any?, logo: Any?, startPositionMs: Any?, contentId: Any?) {
        navController.navigate(
            PlayerRoute.create(
                streamUrl = url as String,
                title = title as String,
                contentId = contentId as String,
                contentType = "recording",
                logo = logo as String?,
                startFromBeginning = (startPositionMs as Long) == 0L,
            ),
        )
    }
}
