// Stand-in for the UI toolkit (Jetpack Compose ui FocusRequester under a renamed package), written for
// this project: Kotlin callers importing app.focus.FocusRequester / FocusRequester2 use them as
// FocusRequester, the same class, b2.z_2.
package app.focus

typealias FocusRequester = b2.z_2
typealias FocusRequester2 = b2.z_2

typealias FocusEvent = b2.h0_2

typealias BooleanUpdateEvent = retry.BooleanUpdateEvent
