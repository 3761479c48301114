// Stand-in for the UI toolkit (ui-graphics' ShaderBrush, under the name ui.style.ShaderSpan declares it with:
// graphics.CollectionsViewModel), written for this project: a brush that makes its shader for a size.
package graphics

abstract class CollectionsViewModel : androidx.compose.ui.graphics.Brush() {
    abstract fun createShader(size: androidx.compose.ui.geometry.Size): android.graphics.Shader
}
