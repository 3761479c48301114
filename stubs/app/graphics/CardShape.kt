// Stand-in for the UI toolkit (Compose ui-graphics Shape under the renamed package app.graphics), written
// for this project: the shape parameter type of the compiled CardRenderers.ContentDialog (app.ui4.StyledButton).
package app.graphics

interface CardShape : androidx.compose.ui.graphics.Shape
