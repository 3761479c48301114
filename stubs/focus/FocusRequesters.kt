// Stand-in for the UI toolkit (Jetpack Compose ui FocusRequester under a renamed package), written for
// this project: Kotlin callers importing focus.FocusRequester / focus.FocusRequester2 use them as
// FocusRequester, so both are the same class, b2.z_2.
package focus

typealias FocusRequester = b2.z_2
typealias FocusRequester2 = b2.z_2
