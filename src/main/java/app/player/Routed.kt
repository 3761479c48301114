/*
 * Wraps a single Route in a data class that compares by route.
 */
package app.player

data class Routed(
    val route: Route
)
