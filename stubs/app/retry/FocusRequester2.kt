// Stand-in for the UI toolkit (Jetpack Compose ui FocusRequester under a renamed package), written for
// this project: Kotlin callers importing app.retry.FocusRequester2 use it as FocusRequester, b2.z_2.
package app.retry

typealias FocusRequester2 = b2.z_2
