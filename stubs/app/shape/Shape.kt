// Stand-in for the UI toolkit (ui-graphics' Painter under the name app.shape.Shape that compiled callers of
// PlayerErrorUi.SettingsSwitchItem pass in its painter slot), written for this project: Painter implements it.
package app.shape

interface Shape
