// Stand-in for the UI toolkit (foundation's FlingBehavior under the name app.coroutines.FocusCallback that
// compiled LazyColumn/LazyRow callers pass in its fling slot), written for this project: FlingBehavior extends it.
package app.coroutines

interface FocusCallback
