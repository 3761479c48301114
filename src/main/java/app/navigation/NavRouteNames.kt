package app.navigation

// The route builder (NavRouteBuilder) names some of this package's actions by their role; each is
// the same class under the name it is declared with.

/** The three-argument open-an-item action (detail, see-all, person): NavActionHandler. */
typealias NavSelectAction = NavActionHandler

/** The saved-state resets of a route (restoreSourceSelection, return focus): SavedStateReset. */
typealias SavedStateAction = SavedStateReset

/** The fixed-route actions of the route builder (open a named route, pop, go home): RouteRegistrar. */
typealias RouteAction = RouteRegistrar
