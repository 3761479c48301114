package app.navigation

// The route builder (NavRouteBuilder) names some of this package's actions by their role; each is
// the same class under the name it is declared with.

/** The three-argument open-an-item action (detail, see-all, person): NavActionHandler. */
typealias NavSelectAction = NavActionHandler

/** The saved-state resets of a route (restoreSourceSelection, return focus): SavedStateReset. */
typealias SavedStateAction = SavedStateReset

/** The fixed-route actions of the route builder (open a named route, pop, go home): RouteRegistrar. */
typealias RouteAction = RouteRegistrar

/** The no-argument actions handed to the detail screen (kind 0: back): NavAction. */
typealias NavActionLambda = NavAction

/** The three-argument actions handed to the detail screen (0: a cast member, 1: a title): NavActionHandler. */
typealias NavCallbackLambda = NavActionHandler

/** The four-argument actions handed to the detail screen (2: a TMDB company or network): NavRouteBuilder. */
typealias NavHandlerLambda = NavRouteBuilder

/** The navigate options and idle handlers of the route content (3, 12-14): RouteOptions. */
typealias RouteLambda = RouteOptions
