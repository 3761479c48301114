package app.screens

import android.content.Context
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.lifecycle.SavedStateHandle
import app.detail.DetailRoute
import app.navigation.NavAction
import app.navigation.NavActionHandler
import app.navigation.ContentNavigator
import kotlinx.coroutines.CoroutineScope

/**
 * The content of a detail destination (compiled form, composer and flags): the build's detail
 * route, Play opening the streams (ContentNavigator), a cast member and a related title through
 * the navigation's open actions (NavActionHandler 0 and 1), Back popping (NavAction 0). The other
 * values are passed and not used.
 */
@Suppress("UNUSED_PARAMETER")
class DetailRouteContent(
    val heroBackdropUrl: String?, val playOnLoad: Boolean, val manualSelection: Boolean, val returnToHomeOnBack: Boolean,
    val navController: l5.n0_2, val savedStateHandle: SavedStateHandle, val scope: CoroutineScope, val context: Context,
    val focusSeasonState: Any?, val focusEpisodeState: Any?, val heroRestoreTokenState: Any?, val choicesState: g1.i1_2<*>,
    val handlerState: g1.i1_2<*>,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(composer: Any?, changed: Any?) {
        invokeComposable({
            DetailRoute(
                play = ContentNavigator(savedStateHandle, scope, navController, context, choicesState, handlerState),
                onCastSelected = { personId, personName -> NavActionHandler(navController, 0)(personId, personName, false) },
                onBack = { NavAction(navController, 0).invoke() },
                onRelatedSelected = { id, type -> NavActionHandler(navController, 1)(id, type, null) },
            )
        }, composer as SlotComposer, changed as Int)
    }
}
