// Stand-in for the UI toolkit (Jetpack Compose ui LayoutCoordinates under a renamed package), written for
// this project: Java callers cast a kept state's value to it; the toolkit's LayoutCoordinates is one.
package app.layout

interface LayoutInfo
