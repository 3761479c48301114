// Stand-in for the UI toolkit (Compose ui window PopupProperties in compiled form), written for this project:
// a dropdown menu's popup properties; callers only pass it.
package x3

abstract class h0_2
