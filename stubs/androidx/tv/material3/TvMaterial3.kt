// Stand-in for the UI toolkit (androidx.tv.material3, not served by any registry), written for this
// project. Text/Icon place nodes recording what they show; Surface/Card/Button/IconButton/Switch with
// an onClick are focusable nodes whose click handler FocusOwner calls on Enter/DPAD-center; the
// navigation drawer opens while focus is inside its drawer content. The *Defaults return plain
// values. Nothing is drawn.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ClickableElement
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusChangedElement
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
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

/** The TV type scale and colour scheme have the same shape as Material 3's; one type each. */
typealias Typography = androidx.compose.material3.Typography
typealias ColorScheme = androidx.compose.material3.ColorScheme
typealias Shapes = androidx.compose.material3.Shapes

val LocalContentColor = androidx.compose.material3.LocalContentColor
val LocalTextStyle = androidx.compose.material3.LocalTextStyle

object MaterialTheme {
    val colorScheme: ColorScheme @Composable get() = androidx.compose.material3.LocalColorScheme.current
    val typography: Typography @Composable get() = androidx.compose.material3.LocalTypography.current
    val shapes: Shapes @Composable get() = androidx.compose.material3.LocalShapes.current
}

@Composable
fun MaterialTheme(
    colorScheme: ColorScheme = MaterialTheme.colorScheme,
    shapes: Shapes = MaterialTheme.shapes,
    typography: Typography = MaterialTheme.typography,
    content: @Composable () -> Unit,
) = androidx.compose.material3.MaterialTheme(colorScheme, shapes, typography, content)

@Composable
fun contentColorFor(backgroundColor: Color): Color = androidx.compose.material3.contentColorFor(backgroundColor)

/**
 * The library's Text lays out and draws with these arguments and calls onTextLayout after layout,
 * but this stub ignores every argument except text and modifier and never calls onTextLayout.
 */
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
    onTextLayout: (Any) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
) {
    emitNode(modifier.record("text", text)) {}
}

/**
 * Only the plain characters of the AnnotatedString are recorded, so its spans and inlineContent
 * are dropped; as in the String form, the styling arguments and onTextLayout are ignored.
 */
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

/**
 * tint is ignored here, while the library's Icon draws in it; the recorded name is null whenever
 * imageVector is not an ImageVector.
 */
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

// ---- borders, shapes, colours, scales, glows of the clickable components ----

class Border(val border: BorderStroke, val inset: Dp = 0.dp, val shape: Shape = RoundedCornerShape(0.dp)) {
    fun copy(border: BorderStroke = this.border, inset: Dp = this.inset, shape: Shape = this.shape) = Border(border, inset, shape)
    companion object { val None = Border(BorderStroke(0.dp, SolidColor(Color.Transparent)), 0.dp, RectangleShape) }
}

class Glow(val elevationColor: Color, val elevation: Dp) {
    companion object { val None = Glow(Color.Transparent, 0.dp) }
}

class ClickableSurfaceShape(val shape: Shape, val focusedShape: Shape, val pressedShape: Shape, val disabledShape: Shape, val focusedDisabledShape: Shape)
class ClickableSurfaceColors(val containerColor: Color, val contentColor: Color, val focusedContainerColor: Color, val focusedContentColor: Color,
                             val pressedContainerColor: Color, val pressedContentColor: Color, val disabledContainerColor: Color, val disabledContentColor: Color)
class ClickableSurfaceScale(val scale: Float, val focusedScale: Float, val pressedScale: Float, val disabledScale: Float, val focusedDisabledScale: Float) {
    companion object { val None = ClickableSurfaceScale(1f, 1f, 1f, 1f, 1f) }
}
class ClickableSurfaceBorder(val border: Border, val focusedBorder: Border, val pressedBorder: Border, val disabledBorder: Border, val focusedDisabledBorder: Border)
class ClickableSurfaceGlow(val glow: Glow, val focusedGlow: Glow, val pressedGlow: Glow)

object ClickableSurfaceDefaults {
    fun shape(shape: Shape = RoundedCornerShape(8.dp), focusedShape: Shape = shape, pressedShape: Shape = shape, disabledShape: Shape = shape,
              focusedDisabledShape: Shape = disabledShape) = ClickableSurfaceShape(shape, focusedShape, pressedShape, disabledShape, focusedDisabledShape)
    @Composable
    fun colors(containerColor: Color = MaterialTheme.colorScheme.surface, contentColor: Color = contentColorFor(containerColor),
               focusedContainerColor: Color = MaterialTheme.colorScheme.inverseSurface, focusedContentColor: Color = contentColorFor(focusedContainerColor),
               pressedContainerColor: Color = focusedContainerColor, pressedContentColor: Color = contentColorFor(pressedContainerColor),
               disabledContainerColor: Color = containerColor, disabledContentColor: Color = contentColor) =
        ClickableSurfaceColors(containerColor, contentColor, focusedContainerColor, focusedContentColor, pressedContainerColor, pressedContentColor,
            disabledContainerColor, disabledContentColor)
    fun scale(scale: Float = 1f, focusedScale: Float = 1.1f, pressedScale: Float = scale, disabledScale: Float = scale,
              focusedDisabledScale: Float = disabledScale) = ClickableSurfaceScale(scale, focusedScale, pressedScale, disabledScale, focusedDisabledScale)
    fun border(border: Border = Border.None, focusedBorder: Border = border, pressedBorder: Border = focusedBorder, disabledBorder: Border = border,
               focusedDisabledBorder: Border = disabledBorder) = ClickableSurfaceBorder(border, focusedBorder, pressedBorder, disabledBorder, focusedDisabledBorder)
    fun glow(glow: Glow = Glow.None, focusedGlow: Glow = glow, pressedGlow: Glow = glow) = ClickableSurfaceGlow(glow, focusedGlow, pressedGlow)
}

class SurfaceColors(val containerColor: Color, val contentColor: Color)

object SurfaceDefaults {
    val shape: Shape = RectangleShape
    @Composable
    fun colors(containerColor: Color = MaterialTheme.colorScheme.surface, contentColor: Color = contentColorFor(containerColor)) =
        SurfaceColors(containerColor, contentColor)
}

/** A clickable node: focusable, with the click handler FocusOwner calls. */
internal fun clickModifier(modifier: Modifier, enabled: Boolean, onClick: (() -> Unit)?, onLongClick: (() -> Unit)?, interactionSource: MutableInteractionSource?): w1.ModifierChain =
    if (onClick == null) w1.chain(modifier)
    else modifier.then(ClickableElement(enabled, null, null, onClick, onLongClick, null, interactionSource))

/**
 * shape, colors, scale, border, glow and tonalElevation are ignored, and this clickable Surface
 * does not provide colors.contentColor as LocalContentColor, unlike the library and unlike the
 * non-clickable form below.
 */
@Composable
fun Surface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    tonalElevation: Dp = 0.dp,
    shape: ClickableSurfaceShape = ClickableSurfaceDefaults.shape(),
    colors: ClickableSurfaceColors = ClickableSurfaceDefaults.colors(),
    scale: ClickableSurfaceScale = ClickableSurfaceDefaults.scale(),
    border: ClickableSurfaceBorder = ClickableSurfaceDefaults.border(),
    glow: ClickableSurfaceGlow = ClickableSurfaceDefaults.glow(),
    interactionSource: MutableInteractionSource? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    emitNode(clickModifier(modifier, enabled, onClick, onLongClick, interactionSource)) { BoxScopeInstance.content() }
}

@Composable
fun Surface(
    modifier: Modifier = Modifier,
    tonalElevation: Dp = 0.dp,
    shape: Shape = SurfaceDefaults.shape,
    colors: SurfaceColors = SurfaceDefaults.colors(),
    border: Border = Border.None,
    glow: Glow = Glow.None,
    content: @Composable BoxScope.() -> Unit,
) {
    CompositionLocalProvider(LocalContentColor provides colors.contentColor) {
        emitNode(modifier) { BoxScopeInstance.content() }
    }
}

// ---- Card ----

class CardShape(val shape: Shape, val focusedShape: Shape, val pressedShape: Shape)
class CardColors(val containerColor: Color, val contentColor: Color, val focusedContainerColor: Color, val focusedContentColor: Color,
                 val pressedContainerColor: Color, val pressedContentColor: Color)
class CardScale(val scale: Float, val focusedScale: Float, val pressedScale: Float) {
    companion object { val None = CardScale(1f, 1f, 1f) }
}
class CardBorder(val border: Border, val focusedBorder: Border, val pressedBorder: Border)
class CardGlow(val glow: Glow, val focusedGlow: Glow, val pressedGlow: Glow)

object CardDefaults {
    val ContainerShape: Shape = RoundedCornerShape(8.dp)
    fun shape(shape: Shape = ContainerShape, focusedShape: Shape = shape, pressedShape: Shape = shape) = CardShape(shape, focusedShape, pressedShape)
    @Composable
    fun colors(containerColor: Color = MaterialTheme.colorScheme.surfaceVariant, contentColor: Color = contentColorFor(containerColor),
               focusedContainerColor: Color = containerColor, focusedContentColor: Color = contentColorFor(focusedContainerColor),
               pressedContainerColor: Color = focusedContainerColor, pressedContentColor: Color = contentColorFor(pressedContainerColor)) =
        CardColors(containerColor, contentColor, focusedContainerColor, focusedContentColor, pressedContainerColor, pressedContentColor)
    fun scale(scale: Float = 1f, focusedScale: Float = 1.1f, pressedScale: Float = scale) = CardScale(scale, focusedScale, pressedScale)
    @Composable
    fun border(border: Border = Border.None, focusedBorder: Border = Border(BorderStroke(3.dp, MaterialTheme.colorScheme.border)),
               pressedBorder: Border = focusedBorder) = CardBorder(border, focusedBorder, pressedBorder)
    fun glow(glow: Glow = Glow.None, focusedGlow: Glow = glow, pressedGlow: Glow = glow) = CardGlow(glow, focusedGlow, pressedGlow)
}

@Composable
fun Card(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    shape: CardShape = CardDefaults.shape(),
    colors: CardColors = CardDefaults.colors(),
    scale: CardScale = CardDefaults.scale(),
    border: CardBorder = CardDefaults.border(),
    glow: CardGlow = CardDefaults.glow(),
    interactionSource: MutableInteractionSource? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    emitNode(clickModifier(modifier, true, onClick, onLongClick, interactionSource)) { ColumnScopeInstance.content() }
}

// ---- Button / IconButton ----

class ButtonShape(val shape: Shape, val focusedShape: Shape, val pressedShape: Shape, val disabledShape: Shape, val focusedDisabledShape: Shape)
class ButtonColors(val containerColor: Color, val contentColor: Color, val focusedContainerColor: Color, val focusedContentColor: Color,
                   val pressedContainerColor: Color, val pressedContentColor: Color, val disabledContainerColor: Color, val disabledContentColor: Color)
class ButtonScale(val scale: Float, val focusedScale: Float, val pressedScale: Float, val disabledScale: Float, val focusedDisabledScale: Float) {
    companion object { val None = ButtonScale(1f, 1f, 1f, 1f, 1f) }
}
class ButtonBorder(val border: Border, val focusedBorder: Border, val pressedBorder: Border, val disabledBorder: Border, val focusedDisabledBorder: Border)
class ButtonGlow(val glow: Glow, val focusedGlow: Glow, val pressedGlow: Glow)

object ButtonDefaults {
    val ContentPadding: PaddingValues = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 10.dp)
    val ButtonWithIconContentPadding: PaddingValues = PaddingValues(start = 12.dp, top = 10.dp, end = 16.dp, bottom = 10.dp)
    val IconSize: Dp = 18.dp
    val IconSpacing: Dp = 8.dp
    fun shape(shape: Shape = RoundedCornerShape(50), focusedShape: Shape = shape, pressedShape: Shape = shape, disabledShape: Shape = shape,
              focusedDisabledShape: Shape = disabledShape) = ButtonShape(shape, focusedShape, pressedShape, disabledShape, focusedDisabledShape)
    @Composable
    fun colors(containerColor: Color = MaterialTheme.colorScheme.surfaceVariant, contentColor: Color = MaterialTheme.colorScheme.onSurface,
               focusedContainerColor: Color = MaterialTheme.colorScheme.onSurface, focusedContentColor: Color = MaterialTheme.colorScheme.inverseOnSurface,
               pressedContainerColor: Color = focusedContainerColor, pressedContentColor: Color = focusedContentColor,
               disabledContainerColor: Color = containerColor, disabledContentColor: Color = contentColor) =
        ButtonColors(containerColor, contentColor, focusedContainerColor, focusedContentColor, pressedContainerColor, pressedContentColor,
            disabledContainerColor, disabledContentColor)
    fun scale(scale: Float = 1f, focusedScale: Float = 1.1f, pressedScale: Float = scale, disabledScale: Float = scale,
              focusedDisabledScale: Float = disabledScale) = ButtonScale(scale, focusedScale, pressedScale, disabledScale, focusedDisabledScale)
    fun border(border: Border = Border.None, focusedBorder: Border = border, pressedBorder: Border = focusedBorder, disabledBorder: Border = border,
               focusedDisabledBorder: Border = disabledBorder) = ButtonBorder(border, focusedBorder, pressedBorder, disabledBorder, focusedDisabledBorder)
    fun glow(glow: Glow = Glow.None, focusedGlow: Glow = glow, pressedGlow: Glow = glow) = ButtonGlow(glow, focusedGlow, pressedGlow)
}

/**
 * contentPadding is not applied, while the library's Button pads its content with it; shape,
 * colors, scale, glow, border and tonalElevation are ignored as well.
 */
@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    scale: ButtonScale = ButtonDefaults.scale(),
    glow: ButtonGlow = ButtonDefaults.glow(),
    shape: ButtonShape = ButtonDefaults.shape(),
    colors: ButtonColors = ButtonDefaults.colors(),
    tonalElevation: Dp = 0.dp,
    border: ButtonBorder = ButtonDefaults.border(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable RowScope.() -> Unit,
) {
    emitNode(clickModifier(modifier, enabled, onClick, onLongClick, interactionSource)) { RowScopeInstance.content() }
}

@Composable
fun IconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    scale: ButtonScale = ButtonDefaults.scale(),
    glow: ButtonGlow = ButtonDefaults.glow(),
    shape: ButtonShape = ButtonDefaults.shape(),
    colors: ButtonColors = ButtonDefaults.colors(),
    border: ButtonBorder = ButtonDefaults.border(),
    interactionSource: MutableInteractionSource? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    emitNode(clickModifier(modifier, enabled, onClick, onLongClick, interactionSource)) { BoxScopeInstance.content() }
}

// ---- Switch ----

class SwitchColors(val checkedThumbColor: Color, val checkedTrackColor: Color, val uncheckedThumbColor: Color, val uncheckedTrackColor: Color)

object SwitchDefaults {
    @Composable
    fun colors(checkedThumbColor: Color = MaterialTheme.colorScheme.onPrimary, checkedTrackColor: Color = MaterialTheme.colorScheme.primary,
               uncheckedThumbColor: Color = MaterialTheme.colorScheme.border, uncheckedTrackColor: Color = MaterialTheme.colorScheme.surfaceVariant) =
        SwitchColors(checkedThumbColor, checkedTrackColor, uncheckedThumbColor, uncheckedTrackColor)
}

/**
 * colors are ignored, and thumbContent is composed on its own, without the thumb and track the
 * library's Switch draws around it.
 */
@Composable
fun Switch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    thumbContent: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    colors: SwitchColors = SwitchDefaults.colors(),
    interactionSource: MutableInteractionSource? = null,
) {
    val toggle = onCheckedChange?.let { { it(!checked) } }
    emitNode(clickModifier(modifier, enabled, toggle, null, interactionSource).record("switch", checked)) { thumbContent?.invoke() }
}

// ---- Navigation drawer ----

/** Declared as x5.e0_2 / x5.d0_2, the names the compiled-form callers use (stubs/x5/Drawer.kt). */
typealias DrawerValue = x5.e0_2
typealias DrawerState = x5.d0_2

/**
 * The state is held with remember only, whereas the library's rememberDrawerState uses
 * rememberSaveable, so here an open or closed drawer is not restored after the activity is
 * recreated.
 */
@Composable
fun rememberDrawerState(initialValue: DrawerValue): DrawerState = remember { DrawerState(initialValue) }

interface NavigationDrawerScope {
    val hasFocus: Boolean
}

/** The drawer content opens the drawer while it holds focus and closes it when focus leaves. */
@Composable
fun ModalNavigationDrawer(
    drawerContent: @Composable NavigationDrawerScope.(DrawerValue) -> Unit,
    modifier: Modifier = Modifier,
    drawerState: DrawerState = rememberDrawerState(DrawerValue.Closed),
    scrimBrush: Brush = SolidColor(Color.Black.copy(alpha = 0.5f)),
    content: @Composable () -> Unit,
) {
    // scrimBrush is never used, so no scrim covers content while the drawer is open, unlike the
    // library's modal drawer.
    emitNode(modifier) {
        // hasFocus reads the drawer value and not focus itself, so a drawer opened through
        // setValue reports focus even when no drawer item holds it; the library reports the drawer
        // items' real focus.
        val scope = object : NavigationDrawerScope { override val hasFocus get() = drawerState.currentValue == DrawerValue.Open }
        val focusWatcher = FocusChangedElement { state ->
            val want = if (state.hasFocus) DrawerValue.Open else DrawerValue.Closed
            if (drawerState.currentValue != want) drawerState.setValue(want)
        }
        emitNode(focusWatcher) { scope.drawerContent(drawerState.currentValue) }
        content()
    }
}

/**
 * The library's NavigationDrawer sets the drawer beside the content and pushes the content aside,
 * but here it is the modal form with a transparent scrim, which lays out the same as
 * ModalNavigationDrawer.
 */
@Composable
fun NavigationDrawer(
    drawerContent: @Composable NavigationDrawerScope.(DrawerValue) -> Unit,
    modifier: Modifier = Modifier,
    drawerState: DrawerState = rememberDrawerState(DrawerValue.Closed),
    content: @Composable () -> Unit,
) = ModalNavigationDrawer(drawerContent, modifier, drawerState, SolidColor(Color.Transparent), content)
