// Stand-in for the UI toolkit (a font weight under the renamed name font.ButtonTextStyle), written for this
// project: the weight value a compiled TextStyle takes.
package font

class ButtonTextStyle(@JvmField val weight: Int)
