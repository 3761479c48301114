// Stand-in for the UI toolkit (Compose animation-core MutableTransitionState in compiled form, under the renamed
// package app.playback3), written for this project: a dropdown menu's expanded state; callers only pass it.
package app.playback3

abstract class j0_2
