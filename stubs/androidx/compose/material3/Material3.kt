// Stand-in for the UI toolkit (Jetpack Compose material3), written for this project.
// Text/Icon place nodes recording what they show; Card with onClick is a clickable, focusable node;
// the theme hands out a fixed dark colour scheme and the default type scale. Nothing is drawn.
package androidx.compose.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ClickableElement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.record
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The type scale (Material 3 defaults). Its compiled-form type x5.j2_2 holds the shortened field names (h titleMedium ...); l bodySmall. */
class Typography(
    val displayLarge: TextStyle = TextStyle(fontSize = 57.sp, lineHeight = 64.sp),
    val displayMedium: TextStyle = TextStyle(fontSize = 45.sp, lineHeight = 52.sp),
    val displaySmall: TextStyle = TextStyle(fontSize = 36.sp, lineHeight = 44.sp),
    val headlineLarge: TextStyle = TextStyle(fontSize = 32.sp, lineHeight = 40.sp),
    val headlineMedium: TextStyle = TextStyle(fontSize = 28.sp, lineHeight = 36.sp),
    val headlineSmall: TextStyle = TextStyle(fontSize = 24.sp, lineHeight = 32.sp),
    val titleLarge: TextStyle = TextStyle(fontSize = 22.sp, lineHeight = 28.sp),
    val titleMedium: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Medium),
    val titleSmall: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium),
    val bodyLarge: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp),
    val bodyMedium: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp),
    val bodySmall: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp),
    val labelLarge: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium),
    val labelMedium: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Medium),
    val labelSmall: TextStyle = TextStyle(fontSize = 11.sp, lineHeight = 16.sp, fontWeight = FontWeight.Medium),
) : x5.j2_2(displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium, headlineSmall, titleLarge, titleMedium,
    titleSmall, bodyLarge, bodyMedium, bodySmall, labelLarge, labelMedium, labelSmall) {
    val l: TextStyle get() = bodySmall
    /** The text field's style as the compiled-form callers read it (pick: bodyLarge, LocalTextStyle's default). */
    val textStyle: TextStyle get() = bodyLarge
    /** material's caption under the name app.player.ComposeScreenLambda reads (pick: bodySmall, its material3 counterpart). */
    val caption: TextStyle get() = bodySmall
}

class ColorScheme(
    val primary: Color = Color(0xFFA8C8FF),
    val onPrimary: Color = Color(0xFF003062),
    val primaryContainer: Color = Color(0xFF00468A),
    val onPrimaryContainer: Color = Color(0xFFD6E3FF),
    val secondary: Color = Color(0xFFBDC7DC),
    val onSecondary: Color = Color(0xFF273141),
    val tertiary: Color = Color(0xFFDBBCE1),
    val onTertiary: Color = Color(0xFF3E2845),
    val background: Color = Color(0xFF1A1C1E),
    val onBackground: Color = Color(0xFFE3E2E6),
    val surface: Color = Color(0xFF1A1C1E),
    val onSurface: Color = Color(0xFFE3E2E6),
    val surfaceVariant: Color = Color(0xFF43474E),
    val onSurfaceVariant: Color = Color(0xFFC4C6CF),
    val inverseSurface: Color = Color(0xFFE3E2E6),
    val inverseOnSurface: Color = Color(0xFF1A1C1E),
    val error: Color = Color(0xFFFFB4AB),
    val onError: Color = Color(0xFF690005),
    val border: Color = Color(0xFF8E9099),
    val borderVariant: Color = Color(0xFF43474E),
    val scrim: Color = Color(0xFF000000),
    val inversePrimary: Color = Color(0xFF005CB2),
    val secondaryContainer: Color = Color(0xFF3D4758),
    val onSecondaryContainer: Color = Color(0xFFD9E3F8),
    val tertiaryContainer: Color = Color(0xFF563E5C),
    val onTertiaryContainer: Color = Color(0xFFF8D8FE),
    val errorContainer: Color = Color(0xFF93000A),
    val onErrorContainer: Color = Color(0xFFFFDAD6),
    val surfaceTint: Color = primary,
) : x5.y_2() {
    /** A role by its y5.c_2 ordinal (the TV colour scheme's compiled-form getters read through it). */
    override fun roleOf(ordinal: Int): Long = listOf(background, error, surface, onSurfaceVariant, border, surfaceVariant,
        onBackground, onError, onSurface, onPrimary, onTertiaryContainer, onSecondary, onErrorContainer, onPrimaryContainer,
        onSecondaryContainer, onTertiary, inverseOnSurface, borderVariant, inversePrimary, primary, tertiaryContainer, scrim,
        secondary, errorContainer, primaryContainer, surfaceTint, secondaryContainer, tertiary, inverseSurface)[ordinal].value
}

/** The dark scheme: the default roles above. */
fun darkColorScheme(): ColorScheme = ColorScheme()

class Shapes(
    val extraSmall: Shape = androidx.compose.foundation.shape.RoundedCornerShape(4.dp),
    val small: Shape = androidx.compose.foundation.shape.RoundedCornerShape(8.dp),
    val medium: Shape = androidx.compose.foundation.shape.RoundedCornerShape(12.dp),
    val large: Shape = androidx.compose.foundation.shape.RoundedCornerShape(16.dp),
    val extraLarge: Shape = androidx.compose.foundation.shape.RoundedCornerShape(28.dp),
)

/**
 * The default here is the scheme built by ColorScheme(), which is the one darkColorScheme returns;
 * material3's LocalColorScheme defaults to lightColorScheme() instead.
 */
val LocalColorScheme = staticCompositionLocalOf { ColorScheme() }
val LocalTypography = staticCompositionLocalOf { Typography() }
val LocalShapes = staticCompositionLocalOf { Shapes() }
/**
 * The default here is Color.White, whereas material3's LocalContentColor defaults to Color.Black.
 */
val LocalContentColor = staticCompositionLocalOf { Color.White }
val LocalTextStyle = staticCompositionLocalOf { TextStyle.Default }

object MaterialTheme {
    val colorScheme: ColorScheme @Composable get() = LocalColorScheme.current
    val typography: Typography @Composable get() = LocalTypography.current
    val shapes: Shapes @Composable get() = LocalShapes.current
}

@Composable
fun MaterialTheme(
    colorScheme: ColorScheme = MaterialTheme.colorScheme,
    shapes: Shapes = MaterialTheme.shapes,
    typography: Typography = MaterialTheme.typography,
    content: @Composable () -> Unit,
) {
    // Only the colour scheme, shapes and typography are provided here. The library's MaterialTheme
    // also provides typography.bodyLarge as the text style, along with ripple indication and
    // selection colours, so text under this theme keeps TextStyle.Default.
    CompositionLocalProvider(LocalColorScheme provides colorScheme, LocalShapes provides shapes, LocalTypography provides typography,
        x5.k2_2.a provides typography) { content() }
}

/**
 * Only these seven roles are paired here. Material3 also maps the container, inverse and
 * surface-container roles, so primaryContainer gives onPrimaryContainer there but
 * Color.Unspecified here, and the composable overload then falls back to LocalContentColor.
 */
fun ColorScheme.contentColorFor(backgroundColor: Color): Color = when (backgroundColor) {
    primary -> onPrimary; secondary -> onSecondary; tertiary -> onTertiary; background -> onBackground
    surface -> onSurface; surfaceVariant -> onSurfaceVariant; error -> onError; else -> Color.Unspecified
}

@Composable
fun contentColorFor(backgroundColor: Color): Color = MaterialTheme.colorScheme.contentColorFor(backgroundColor)
    .let { if (it == Color.Unspecified) LocalContentColor.current else it }

@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: ((Any) -> Unit)? = null,
    style: TextStyle = LocalTextStyle.current,
) {
    // Only the string is recorded: colour, style and layout arguments are ignored and onTextLayout
    // is never called, whereas material3 lays out and draws the text and reports its layout.
    emitNode(modifier.record("text", text)) {}
}

@Composable
fun Text(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    inlineContent: Map<String, Any> = mapOf(),
    onTextLayout: (Any) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
) {
    emitNode(modifier.record("text", text.text)) {}
}

@Composable
fun Icon(imageVector: j2.e_2, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) {
    emitNode(modifier.record("icon", (imageVector as? ImageVector)?.name, contentDescription)) {}
}

@Composable
fun Icon(painter: Painter, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) {
    emitNode(modifier.record("icon", painter, contentDescription)) {}
}

@Composable
fun Icon(bitmap: ImageBitmap, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) {
    emitNode(modifier.record("icon", bitmap, contentDescription)) {}
}

@Composable
fun CircularProgressIndicator(modifier: Modifier = Modifier, color: Color = MaterialTheme.colorScheme.primary, strokeWidth: Dp = 4.dp,
                              trackColor: Color = Color.Transparent) {
    emitNode(modifier.record("progress")) {}
}

@Composable
fun CircularProgressIndicator(progress: () -> Float, modifier: Modifier = Modifier, color: Color = MaterialTheme.colorScheme.primary,
                              strokeWidth: Dp = 4.dp, trackColor: Color = Color.Transparent) {
    // The progress lambda is read once, during composition, while material3 reads it when drawing.
    emitNode(modifier.record("progress", progress())) {}
}

class CardColors(val containerColor: Color, val contentColor: Color, val disabledContainerColor: Color, val disabledContentColor: Color)
class CardElevation(val defaultElevation: Dp)

object CardDefaults {
    val shape: Shape @Composable get() = MaterialTheme.shapes.medium
    @Composable
    fun cardColors(containerColor: Color = MaterialTheme.colorScheme.surfaceVariant, contentColor: Color = contentColorFor(containerColor),
                   disabledContainerColor: Color = containerColor, disabledContentColor: Color = contentColor) =
        CardColors(containerColor, contentColor, disabledContainerColor, disabledContentColor)
    @Composable
    fun cardElevation(defaultElevation: Dp = 1.dp) = CardElevation(defaultElevation)
}

@Composable
fun Card(
    modifier: Modifier = Modifier,
    shape: Shape = CardDefaults.shape,
    colors: CardColors = CardDefaults.cardColors(),
    elevation: CardElevation = CardDefaults.cardElevation(),
    border: BorderStroke? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Only the modifier and content are used, and shape, colors, elevation and border are ignored.
    // Unlike material3, which builds a Surface and provides colors.contentColor as
    // LocalContentColor, nothing is drawn or provided here.
    emitNode(modifier) { ColumnScopeInstance.content() }
}

@Composable
fun Card(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = CardDefaults.shape,
    colors: CardColors = CardDefaults.cardColors(),
    elevation: CardElevation = CardDefaults.cardElevation(),
    border: BorderStroke? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    emitNode(modifier.then(ClickableElement(enabled, null, null, onClick))) { ColumnScopeInstance.content() }
}
