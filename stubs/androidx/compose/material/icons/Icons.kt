// Stand-in for the UI toolkit (Jetpack Compose material-icons), written for this project.
// Icons are ImageVectors that carry their name and a 24dp size; their path data is not drawn.
package androidx.compose.material.icons

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

object Icons {
    object Filled
    object Outlined
    object Rounded
    object Sharp
    object TwoTone
    val Default = Filled
    object AutoMirrored {
        object Filled
        object Outlined
        object Rounded
        val Default = Filled
    }
}

private val cache = HashMap<String, ImageVector>()

/** An icon by name, made once. */
fun namedIcon(name: String, autoMirror: Boolean = false): ImageVector = synchronized(cache) {
    cache.getOrPut(name) { ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f, autoMirror = autoMirror).build() }
}

inline fun materialIcon(name: String, autoMirror: Boolean = false, block: ImageVector.Builder.() -> ImageVector.Builder): ImageVector =
    ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f, autoMirror = autoMirror).block().build()

inline fun ImageVector.Builder.materialPath(
    fillAlpha: Float = 1f,
    strokeAlpha: Float = 1f,
    pathFillType: androidx.compose.ui.graphics.PathFillType = androidx.compose.ui.graphics.PathFillType.NonZero,
    pathBuilder: androidx.compose.ui.graphics.vector.PathBuilder.() -> Unit,
): ImageVector.Builder = addPath(androidx.compose.ui.graphics.vector.PathBuilder().apply(pathBuilder).nodes, pathFillType, "",
    androidx.compose.ui.graphics.SolidColor(androidx.compose.ui.graphics.Color.Black), fillAlpha, null, strokeAlpha)
