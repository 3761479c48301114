// Stand-in for the UI toolkit (a value of material3's text field layout in compiled form, under the renamed
// package app.compose), written for this project: callers only pass it.
package app.compose

abstract class y_2
