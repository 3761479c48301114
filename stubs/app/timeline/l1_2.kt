// Stand-in for the UI toolkit (Compose foundation layout PaddingValues in compiled form, under the renamed
// package app.timeline), written for this project: a menu item's content padding; callers only pass it.
package app.timeline

abstract class l1_2
