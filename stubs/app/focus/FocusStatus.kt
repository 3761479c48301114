// Stand-in for the UI toolkit (Jetpack Compose ui FocusState under the renamed package app.focus), written for this
// project: the focus state an onFocusChanged callback gets.
package app.focus

typealias FocusStatus = b2.h0_2
