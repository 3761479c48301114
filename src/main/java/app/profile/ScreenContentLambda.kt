/*
 * Draws one composable chosen by mode, casting payload to whatever that mode expects and always
 * turning sizeValue into the Color passed as text colour, tint or background argument. Modes 1, 4
 * and the fallback show a single ellipsized line of text from different sources, mode 2 shows a
 * refresh icon, and modes 0 and 3 hand off to shared drawing helpers. A payload of the wrong type
 * for the mode throws a ClassCastException during composition.
 */
package app.profile

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.library2.LibraryOption
import app.livetv.util.AppHelpers
import app.playback3.AutoHideController
import app.search.DiscoverOption
import app.support.getStringResource
import app.ui.theme2.Icon
import app.ui.theme2.Text
import app.ui.theme2.TextStyleHolder
import app.ui.theme2.TextStyleKey
import app.ui4.SharedHelpers
import com.sysalin.livetv.R
import io.sentry.config.CollectionsExt

internal class ScreenContentLambda(
    val payload: Any,
    val sizeValue: Long,
    val mode: Int,
) {
    /**
     * Fixes mode 0 for a CardBackground payload; the trailing Int is ignored.
     */
    constructor(sizeValue: Long, payload: CardBackground, unused: Int) : this(payload, sizeValue, 0)
    /**
     * Fixes mode 3 for a Painter; with a Painter argument Kotlin picks this more specific overload
     * over the primary constructor, so the passed Int never becomes the mode.
     */
    constructor(payload: Painter, sizeValue: Long, unused: Int) : this(payload as Any, sizeValue, 3)

    @Composable
    operator fun invoke() {
        when (mode) {
            // sizeValue is read as packed ARGB, so 0xFFFFFFFF gives opaque white.
            0 -> FocusedAvatarBackground(Color(sizeValue), payload as CardBackground)
            1 -> {
                val option = payload as DiscoverOption
                // Text direction is derived from the label itself rather than taken from the
                // surrounding layout.
                Text(
                    text = option.label,
                    color = Color(sizeValue),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = TextStyle(
                        textDirection = AppHelpers.detectDirectionality(option.label),
                    ),
                )
            }

            2 -> {
                // The controller only keys the remembered GraphicsLayerUpdate, so the layer block
                // is recreated when a different controller arrives and reused otherwise.
                val controller = payload as AutoHideController
                // Drawn at 20dp from a 24-unit viewport, so each viewport unit maps to about
                // 0.83dp.
                Icon(
                    // The refresh icon is built once and then cached.
                    CollectionsExt.refreshIcon ?: ImageVector.Builder(
                        name = "Rounded.Refresh",
                        defaultWidth = 24.0f.dp,
                        defaultHeight = 24.0f.dp,
                        viewportWidth = 24.0f,
                        viewportHeight = 24.0f,
                        autoMirror = false,
                    ).apply {
                        addPath(
                            pathData = PathBuilder().apply {
                                // Relative commands offset from the previous end point, while
                                // curveTo, horizontalLineTo and verticalLineTo use absolute
                                // viewport coordinates.
                                moveTo(17.65f, 6.35f)
                                curveToRelative(-1.63f, -1.63f, -3.94f, -2.57f, -6.48f, -2.31f)
                                curveToRelative(-3.67f, 0.37f, -6.69f, 3.35f, -7.1f, 7.02f)
                                curveTo(3.52f, 15.91f, 7.27f, 20.0f, 12.0f, 20.0f)
                                curveToRelative(3.19f, 0.0f, 5.93f, -1.87f, 7.21f, -4.56f)
                                curveToRelative(0.32f, -0.67f, -0.16f, -1.44f, -0.9f, -1.44f)
                                curveToRelative(-0.37f, 0.0f, -0.72f, 0.2f, -0.88f, 0.53f)
                                curveToRelative(-1.13f, 2.43f, -3.84f, 3.97f, -6.8f, 3.31f)
                                curveToRelative(-2.22f, -0.49f, -4.01f, -2.3f, -4.48f, -4.52f)
                                curveTo(5.31f, 9.44f, 8.26f, 6.0f, 12.0f, 6.0f)
                                curveToRelative(1.66f, 0.0f, 3.14f, 0.69f, 4.22f, 1.78f)
                                lineToRelative(-1.51f, 1.51f)
                                curveToRelative(-0.63f, 0.63f, -0.19f, 1.71f, 0.7f, 1.71f)
                                horizontalLineTo(19.0f)
                                curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                                verticalLineTo(6.41f)
                                curveToRelative(0.0f, -0.89f, -1.08f, -1.34f, -1.71f, -0.71f)
                                lineToRelative(-0.64f, 0.65f)
                                // Closing returns to the start at (17.65, 6.35) so the NonZero
                                // fill covers the whole outline.
                                close()
                            }.nodes,
                            pathFillType = PathFillType.NonZero,
                            fill = SolidColor(Color.Black),
                        )
                    }.build().also { CollectionsExt.refreshIcon = it },
                    contentDescription = getStringResource(R.string.cd_refresh),
                    modifier = Modifier.size(20.dp).graphicsLayer(
                        remember(controller) { GraphicsLayerUpdate(controller, 1) },
                    ),
                    tint = Color(sizeValue),
                )
            }

            3 -> {
                SharedHelpers.TintedGraphic(
                    payload as Painter,
                    Color(sizeValue),
                )
            }

            4 -> {
                // Unlike mode 1, the style comes from the TextStyleKey composition local, so the
                // caller's surrounding text style applies.
                Text(
                    text = payload as String,
                    color = Color(sizeValue),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = (TextStyleKey.local.current as TextStyleHolder).textStyle,
                )
            }

            else -> {
                // Every mode above 4, and any negative mode, lands here and expects a
                // LibraryOption; no style is set.
                Text(
                    text = (payload as LibraryOption).label,
                    color = Color(sizeValue),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
