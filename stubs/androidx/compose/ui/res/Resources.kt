// Stand-in for the UI toolkit (Jetpack Compose ui res), written for this project: resources are read
// through the composition's LocalContext, as in the toolkit.
package androidx.compose.ui.res

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp

@Composable
fun stringResource(id: Int): String = LocalContext.current.resources.getString(id)

@Composable
fun stringResource(id: Int, vararg formatArgs: Any): String = LocalContext.current.resources.getString(id, *formatArgs)

@Composable
fun pluralStringResource(id: Int, count: Int): String = LocalContext.current.resources.getQuantityString(id, count)

@Composable
fun pluralStringResource(id: Int, count: Int, vararg formatArgs: Any): String =
    LocalContext.current.resources.getQuantityString(id, count, *formatArgs)

@Composable
fun stringArrayResource(id: Int): Array<String> = LocalContext.current.resources.getStringArray(id)

@Composable
fun colorResource(id: Int): Color = Color(LocalContext.current.getColor(id))

@Composable
fun dimensionResource(id: Int): Dp {
    val r = LocalContext.current.resources
    return Dp(r.getDimension(id) / r.displayMetrics.density)
}

@Composable
fun integerResource(id: Int): Int = LocalContext.current.resources.getInteger(id)

@Composable
fun booleanResource(id: Int): Boolean = LocalContext.current.resources.getBoolean(id)

/** Bitmap drawables become bitmap painters; other drawables a transparent colour painter. */
@Composable
fun painterResource(id: Int): Painter {
    val context = LocalContext.current
    // A drawable that fails to load, such as one with an unknown id, gives a transparent painter
    // here, where the toolkit's painterResource throws; vector drawables, which the toolkit draws,
    // also come out transparent.
    val d = runCatching { context.getDrawable(id) }.getOrNull()
    return if (d is android.graphics.drawable.BitmapDrawable && d.bitmap != null) BitmapPainter(d.bitmap.asImageBitmap())
    else ColorPainter(Color.Transparent)
}

fun ImageBitmap.Companion.imageResource(res: android.content.res.Resources, id: Int): ImageBitmap =
    android.graphics.BitmapFactory.decodeResource(res, id).asImageBitmap()
