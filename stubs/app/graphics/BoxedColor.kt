// Stand-in for the UI toolkit (the boxed Compose Color, as a nullable colour parameter compiles, under the
// renamed package app.graphics), written for this project: the boxed colour graphics.ColorUtils under the
// name the compiled CardRenderers.ContentDialog's callers (app.ui4.StyledButton) use.
package app.graphics

open class BoxedColor(value: Long) : graphics.ColorUtils(value)
