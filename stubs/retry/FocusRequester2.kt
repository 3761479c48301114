// Stand-in for the UI toolkit (Jetpack Compose ui FocusRequester under a renamed package), written for
// this project: Kotlin callers importing retry.FocusRequester2 use it as FocusRequester (Default, Cancel,
// requestFocus, focusProperties targets), so it is the same class, b2.z_2.
package retry

typealias FocusRequester2 = b2.z_2
