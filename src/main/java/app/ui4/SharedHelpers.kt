package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Helpers shared by the screens and stores: preference writes, context switches, small checks,
 * and the drawing pieces of the cards and placeholders.
 */
object SharedHelpers {

    /** The entry point [cls] of the component [source] is or holds (AppUtils.castComponent). */
    @JvmStatic
    fun resolveEntryPoint(source: app.sidebar.EntryPointSource, cls: Class<*>): Any = AppUtils.castComponent(cls, source)

    // ---- preference writes and context switches ----

    /** Writes to the preferences store in one transaction. */
    @JvmStatic
    suspend fun executeSuspend(
        dataStore: DataStore<Preferences>,
        transform: suspend (MutablePreferences) -> Unit,
    ): Preferences = dataStore.edit(transform)

    /** Runs [block] in [context] and returns its result. */
    @JvmStatic
    suspend fun <T> executeSuspend(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        withContext(context, block)

    /** Writes to the preferences store in one transaction. */
    @JvmStatic
    suspend fun runOn(
        dataStore: DataStore<Preferences>,
        transform: suspend (MutablePreferences) -> Unit,
    ): Preferences = dataStore.edit(transform)

    /** Writes to the preferences store in one transaction. */
    @JvmStatic
    suspend fun runIn(
        dataStore: DataStore<Preferences>,
        transform: suspend (MutablePreferences) -> Unit,
    ): Preferences = dataStore.edit(transform)

    /** Writes to the preferences store in one transaction. */
    @JvmStatic
    suspend fun edit(
        dataStore: DataStore<Preferences>,
        transform: suspend (MutablePreferences) -> Unit,
    ): Preferences = dataStore.edit(transform)

    /** Writes to the preferences store in one transaction. */
    @JvmStatic
    suspend fun editPreferences(
        dataStore: DataStore<Preferences>,
        transform: suspend (MutablePreferences) -> Unit,
    ): Preferences = dataStore.edit(transform)

    // ---- checks ----

    /** Null-checks the lambda parameter [value] (named [name]) and returns [text] trimmed. */
    @JvmStatic
    fun checkedText(value: Any?, name: String, text: String): String {
        if (value == null) throw NullPointerException("Parameter specified as non-null is null: $name")
        return text.trim()
    }
    // ---- drawing pieces of the cards and placeholders (compiled form: composer and flags last) ----

    /** A skeleton bar of [width] x [height] dp with rounded corners, filled with the shimmer [brush]. */
    @JvmStatic
    fun skeletonBar(width: Float, height: Float, brush: Brush, cornerRadius: Float, composer: SlotComposer, changed: Int) {
        renderDimension(width, height, brush, cornerRadius, composer, changed)
    }

    /** A box of [width] x [height] dp, clipped to [cornerRadius] dp and filled with [brush]. */
    @JvmStatic
    fun renderDimension(width: Float, height: Float, brush: Any?, cornerRadius: Float, composer: SlotComposer, changed: Int) {
        val shape = RoundedCornerShape(cornerRadius.dp)
        val filled = Modifier.size(width.dp, height.dp).clip(shape)
        emitNode(if (brush is Brush) filled.background(brush, shape) else filled) {}
    }

    /** [renderDimension] with a gradient brush. */
    @JvmStatic
    fun renderDimensionBrush(width: Float, height: Float, brush: Any?, cornerRadius: Float, composer: SlotComposer, changed: Int) =
        renderDimension(width, height, brush, cornerRadius, composer, changed)

    /** The scrim gradient along the top edge of a hero or card. */
    @JvmStatic
    fun drawTopGradient(brush: Brush, composer: SlotComposer, changed: Int) {
        emitNode(Modifier.fillMaxWidth().height(GRADIENT_HEIGHT).background(brush)) {}
    }

    /** The scrim gradient along the bottom edge of a hero or card. */
    @JvmStatic
    fun drawBottomGradient(brush: Brush, composer: SlotComposer, changed: Int) {
        emitNode(Modifier.fillMaxWidth().height(GRADIENT_HEIGHT).background(brush)) {}
    }

    /** A gradient over the whole area. */
    @JvmStatic
    fun drawCenterGradient(brush: Brush, composer: SlotComposer, changed: Int) {
        emitNode(Modifier.fillMaxSize().background(brush)) {}
    }

    /** A full-size background of [brush], scaled by [scale] (the focused card grows with it). */
    @JvmStatic
    fun drawScaledBackground(scale: Float, brush: Brush, composer: SlotComposer, changed: Int) {
        emitNode(Modifier.fillMaxSize().scale(scale).background(brush)) {}
    }

    /** A full-size [background] inset by the given padding (dp). */
    @JvmStatic
    fun paddedBackground(horizontalPadding: Float, verticalPadding: Float, background: Any?, composer: SlotComposer, changed: Int) {
        val padded = Modifier.fillMaxSize().padding(horizontal = horizontalPadding.dp, vertical = verticalPadding.dp)
        emitNode(if (background is Brush) padded.background(background) else padded) {}
    }

    /** A container with a text [style] and content [color] around [content]: content runs with both provided. */
    @JvmStatic
    fun StyledContainer(modifier: w1.q_2?, style: Any?, color: Long, content: Any?, composer: SlotComposer, changed: Int) {
        emitNode(modifier ?: Modifier) {
            val merged = LocalTextStyle.current.merge(style as? TextStyle)
            CompositionLocalProvider(LocalContentColor provides Color(color), LocalTextStyle provides merged) {
                invokeComposable(content, composer, 0)
            }
        }
    }

    /**
     * The dialog content the stream screen's [app.autoplay.DialogContentAction] restarts: no file tells what
     * [flag] switches or what the content shows, so it draws nothing and keeps [flag] for its restart lambda.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun DialogContent(flag: Boolean, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x2f1c6a0b)
        invokeComposable({}, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.autoplay.DialogContentAction(flag, changed, 1) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /** The graphic [source] (vector or painter) drawn in [color]. */
    @Composable
    @JvmStatic
    fun TintedGraphic(source: Any?, color: Color) {
        when (source) {
            is ImageVector -> Icon(source, null, tint = color)
            is Painter -> Icon(source, null, tint = color)
            else -> emitNode(Modifier) {}
        }
    }

    /** Restores the canvas and size saved before a clipped draw (the finally of withTransform). */
    @JvmStatic
    fun restoreDrawState(drawContext: DrawContext, previousSize: Long) {
        drawContext.canvas?.restore()
        drawContext.size = Size(Float.fromBits((previousSize shr 32).toInt()), Float.fromBits(previousSize.toInt()))
    }

    /** An IntSize (packed ints) as a Size (packed float bits). */
    @JvmStatic
    fun floatPairToRaw(packedIntSize: Long): Long {
        val width = (packedIntSize shr 32).toInt().toFloat()
        val height = packedIntSize.toInt().toFloat()
        return (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL)
    }

    /**
     * The placeholder colour of a poster: a stable pick from the card palette by [key], or
     * [defaultColor] when there is no key.
     */
    @JvmStatic
    fun resolveColor(defaultColor: Long, key: String?): Long {
        if (key.isNullOrBlank()) return defaultColor
        return PLACEHOLDER_COLORS[Math.floorMod(key.hashCode(), PLACEHOLDER_COLORS.size)]
    }

    private val GRADIENT_HEIGHT = 120.dp

    private val PLACEHOLDER_COLORS = longArrayOf(
        0xFF262116L, 0xFF1D1A14L, 0xFF211D16L, 0xFF302A1DL, 0xFF1A2230L, 0xFF1F2A24L,
    )
}

/** The preference-edit helpers under the name the onboarding sync calls. */
typealias DataStoreEdits = SharedHelpers
