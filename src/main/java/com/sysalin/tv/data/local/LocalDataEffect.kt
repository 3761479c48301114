package com.sysalin.tv.data.local

import androidx.navigation.NavController
import kotlin.coroutines.Continuation

/**
 * Effect blocks of the navigation routes, one class for several variants (NavRouteBuilder builds
 * it as LocalDataEffect(variant, navController, null) and runs it with LaunchedEffect(Unit)).
 *
 * Variant 6 is the live_tv_player route: the live TV screen plays the channel itself, so the route
 * only hands over to live_tv. It pops every entry up to and including live_tv_player and keeps a
 * second copy of live_tv from stacking on top (the options of the navigation DispatchLambda's
 * variant 11), so Back from the player returns where live TV was opened from.
 */
class LocalDataEffect(
    val variant: Int,
    val navController: NavController?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<Any?>?,
) : (Any?, Any?) -> Any? {
    /** Runs as a suspend block (scope, continuation); the hand-over never suspends. */
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        when (variant) {
            6 -> navController?.navigate(LIVE_TV_ROUTE) {
                popUpTo(PLAYER_ROUTE) { inclusive = true }
                launchSingleTop = true
            }
        }
        return Unit
    }

    companion object {
        const val LIVE_TV_ROUTE = "live_tv"
        const val PLAYER_ROUTE = "live_tv_player"
    }
}
