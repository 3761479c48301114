package screens

import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.player.Recommendation

/** The screen helpers LambdaDispatcher kinds 11, 13 and 18 call. */
object ScreenFunctions {
    @JvmStatic fun toSp(value: Int): TextUnit = value.sp

    /** An entry for [route]: a click navigates to it. */
    @JvmStatic fun routeScreen(navController: l5.n0_2, route: String, selected: Boolean, composer: g1.n_2, changed: Int) {
        invokeComposable({ Button(onClick = { navController.navigate(route) }) { Text(route) } }, composer, changed)
    }

    /** A picked recommendation leaves the screen of [backStackEntry] (the recommendation carries no item to open). */
    @JvmStatic fun openRecommendation(backStackEntry: l5.m_2, navController: l5.n0_2, recommendation: Recommendation, replace: Boolean, selected: Boolean) {
        navController.popBackStack(backStackEntry.destination.route ?: return, replace)
    }
}
