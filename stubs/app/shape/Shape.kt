// Stand-in for the UI toolkit (ui-graphics' Painter under the name app.shape.Shape that compiled callers of
// PlayerErrorUi.SettingsSwitchItem pass in its painter slot), written for this project: Painter implements it.
package app.shape

interface Shape

/** RoundedCornerShape under the name app.shape.RoundedShape (LabeledCardContent's shape): the stand-in's RoundedCornerShape is one. */
interface RoundedShape : androidx.compose.ui.graphics.Shape
