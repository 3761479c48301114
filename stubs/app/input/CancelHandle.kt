// Stand-in for the UI toolkit (Jetpack Compose ui SoftwareKeyboardController under a renamed name), written for this
// project: the search list's input item takes the keyboard controller as app.input.CancelHandle.
package app.input

typealias CancelHandle = x2.m2_2
