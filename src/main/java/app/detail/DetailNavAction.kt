package app.detail

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.navigation.DetailDestination

/**
 * Opens the detail page of a title (itemId, itemType) from the player route of [entry] ([kind]
 * 18), keeping the player's return-to-home flag so that back from that page leads where the
 * player's would.
 */
class DetailNavAction(
    private val entry: NavBackStackEntry,
    private val navController: NavController,
    val kind: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(itemId: Any?, itemType: Any?) {
        val returnToHomeOnBack = entry.arguments?.getString("returnToHomeOnBack")?.toBooleanStrictOrNull() == true
        navController.navigate(
            DetailDestination.detailUrl(itemId as String, itemType as String, null, null, null, returnToHomeOnBack, null, false, false),
        )
    }
}
