package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.livetv2.EpgProgram
import app.livetv2.LiveChannel
import com.sysalin.tv.domain.model.MetaPreview

/**
 * The live TV screen's shared helpers under the name their callers use (HomeUiUtils.x): each
 * member hands on to the top-level function or value of the same purpose in HomeUiUtils.kt.
 */
object HomeUiUtils {
    /** The programme loader the screen provides (LocalProgramFetch). */
    @JvmField
    val posterLocal: g1.b2_2<suspend (String?, EpgProgram?) -> EpgProgram?> = LocalProgramFetch

    /** The meta loader the screen provides (LocalMetaFetch). */
    @JvmField
    val metaFetchLocal: g1.b2_2<suspend (LiveChannel, EpgProgram?) -> MetaPreview?> = LocalMetaFetch

    /** Whether the screen runs on a TV (LocalIsTv). */
    @JvmField
    val isTvLocal: g1.b2_2<Boolean> = LocalIsTv

    /** Image URLs that have already finished loading once. */
    @JvmField
    val flagCache: java.util.concurrent.ConcurrentHashMap<String, Boolean> = app.ui3.flagCache

    @JvmStatic
    fun formatTime(ms: Long, hour24: Boolean): String = app.ui3.formatTime(ms, hour24)

    @JvmStatic
    fun formatRange(startMs: Long, endMs: Long, hour24: Boolean): String = app.ui3.formatRange(startMs, endMs, hour24)

    @JvmStatic
    fun formatSpan(startMs: Long, endMs: Long, hour24: Boolean): String = app.ui3.formatSpan(startMs, endMs, hour24)

    @JvmStatic
    fun formatRemaining(end: Long, now: Long): String = app.ui3.formatRemaining(end, now)

    @JvmStatic
    fun parseTitle(title: String): EpisodeSelectionCollector = app.ui3.parseTitle(title)

    @JvmStatic
    fun buildSubtitle(m: MetaPreview): String = app.ui3.buildSubtitle(m)

    @Composable
    fun pickTint(plain: Boolean): Color = app.ui3.pickTint(plain)

    /** [ClickableChip] with its content in compiled form (button scope, focused, composer, changed). */
    @Composable
    fun ClickableChip(modifier: androidx.compose.ui.Modifier, selected: Boolean, onClick: () -> Unit, content: Function4<Any?, Any?, Any?, Any?, Unit>) =
        app.ui3.ClickableChip(modifier, selected, onClick) { focused -> content(this, focused, androidx.compose.runtime.currentComposer, 0) }

    /** The compiled-form call of [pickTint]: the colour as the packed value [StyledText]'s compiled form takes. */
    @JvmStatic
    fun pickTint(plain: Boolean, composer: androidx.compose.runtime.internal.SlotComposer): Long =
        (androidx.compose.runtime.internal.invokeComposable({ app.ui3.pickTint(plain) }, composer, 0) as Color).toArgb().toLong()

    /** The compiled-form call of the quality badge ([renderBadge]), as its restart block makes it. */
    @JvmStatic
    fun renderBadge(url: String?, height: Float, modifier: androidx.compose.ui.Modifier, composer: androidx.compose.runtime.internal.SlotComposer, changed: Int) {
        androidx.compose.runtime.internal.invokeComposable({ app.ui3.renderBadge(url, androidx.compose.ui.unit.Dp(height), modifier) }, composer, changed)
    }

    /** The compiled-form call of the two-colour label ([ColoredSurface]); colours as their packed values. */
    @JvmStatic
    fun drawLabel(text: String, color1: Long, color2: Long, modifier: androidx.compose.ui.Modifier, composer: androidx.compose.runtime.internal.SlotComposer, changed: Int, defaults: Int) {
        val shown = if (defaults and 8 != 0) androidx.compose.ui.Modifier else modifier
        androidx.compose.runtime.internal.invokeComposable({ app.ui3.ColoredSurface(text, Color(color1), Color(color2), shown) }, composer, changed)
    }

    /**
     * The compiled-form call of [app.ui3.resolvePalette] (the colours as their packed values), as the
     * live TV list rows make it: the fill, border and text colours as a [LiveCellColors].
     */
    @JvmStatic
    fun resolvePalette(plain: Boolean, stripe: Long, accent: Long, composer: androidx.compose.runtime.internal.SlotComposer, changed: Int): LiveCellColors {
        val style = androidx.compose.runtime.internal.invokeComposable({ app.ui3.resolvePalette(plain, Color(stripe), Color(accent)) }, composer, changed) as ItemStyle
        return LiveCellColors(style.background.value, style.border.value, style.content.value)
    }

    /** The compiled-form call of the theme glow ([drawThemeGlow]): colours as their packed values. */
    @JvmStatic
    fun drawThemeGlow(scope: androidx.compose.ui.graphics.drawscope.DrawScope, primaryColor: Long, bgColor: Long, canvasWidth: Float, canvasHeight: Float) =
        scope.drawThemeGlow(Color(primaryColor), Color(bgColor), canvasWidth, canvasHeight)

    /** The compiled-form call of the sheet ([app.ui3.DismissibleSheet]); bit 2 of [defaults] keeps its default width. */
    @JvmStatic
    fun DismissibleSheet(onDismiss: () -> Unit, maxWidth: Float, content: q1.s_2, composer: androidx.compose.runtime.internal.SlotComposer, changed: Int, defaults: Int) {
        androidx.compose.runtime.internal.invokeComposable({
            if (defaults and 2 != 0) app.ui3.DismissibleSheet(onDismiss) { content() }
            else app.ui3.DismissibleSheet(onDismiss, androidx.compose.ui.unit.Dp(maxWidth)) { content() }
        }, composer, changed)
    }

    /**
     * The compiled-form call of [app.ui3.StyledText]: colour and font size as their packed values, the
     * alignment boxed; each set bit of [defaults] (2 modifier ... 128 marquee) keeps that parameter's default.
     */
    @JvmStatic
    fun StyledText(text: String, modifier: androidx.compose.ui.Modifier?, color: Long, fontSize: Long, fontWeight: l3.t_2?, maxLines: Int,
                   textAlign: s3.k_2?, marquee: Boolean, composer: androidx.compose.runtime.internal.SlotComposer, changed: Int, defaults: Int) {
        androidx.compose.runtime.internal.invokeComposable({
            app.ui3.StyledText(
                text,
                modifier = if (defaults and 2 != 0 || modifier == null) androidx.compose.ui.Modifier else modifier,
                color = if (defaults and 4 != 0) app.design.tokens.LocalAppColors.current.textPrimary else Color(color),
                fontSize = if (defaults and 8 != 0) androidx.compose.ui.unit.TextUnit(16f, androidx.compose.ui.unit.TextUnitType.Sp) else h3.t0_2.unit(fontSize),
                fontWeight = if (defaults and 16 != 0 || fontWeight == null) androidx.compose.ui.text.font.FontWeight.Normal else fontWeight as androidx.compose.ui.text.font.FontWeight,
                maxLines = if (defaults and 32 != 0) 1 else maxLines,
                textAlign = if (defaults and 64 != 0) null else textAlign?.let { androidx.compose.ui.text.style.TextAlign(it.a) },
                marquee = defaults and 128 == 0 && marquee,
            )
        }, composer, changed)
    }

    /** One line of text in [color] (the reminder row's label). */
    @Composable
    fun StyledText(text: String, color: Color) = app.ui3.StyledText(text, color = color)

    /** The compiled-form call of [app.ui3.ClickableChip]: [content] is drawn with the chip's row and focus; a null modifier is the default. */
    @JvmStatic
    fun ClickableChip(modifier: w1.q_2?, selected: Boolean, onClick: () -> Unit, content: q1.s_2, composer: androidx.compose.runtime.internal.SlotComposer, changed: Int, defaults: Int) {
        androidx.compose.runtime.internal.invokeComposable({
            app.ui3.ClickableChip(modifier ?: androidx.compose.ui.Modifier, selected, onClick) { focused ->
                androidx.compose.runtime.internal.invokeComposable(content, androidx.compose.runtime.currentComposer, 0, this, focused)
            }
        }, composer, changed)
    }

    /** The player's surface ([app.ui3.PlayerSurface]) as DelegateLambda (kind 9) restarts it. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun PlayerSurface(player: androidx.media3.common.Player, modifier: w1.Modifier, resizeMode: app.player.PlayerResizeMode?, onSurfaceRenderedChanged: Function0<*>, composer: g1.Composer, changed: Int) {
        composer.startRestartGroup(0x6a93f0c1)
        androidx.compose.runtime.internal.invokeComposable({
            app.ui3.PlayerSurface(player, modifier, resizeMode) { onSurfaceRenderedChanged.invoke() }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.player.DelegateLambda(player, modifier, resizeMode, onSurfaceRenderedChanged as kotlin.Function<*>, changed, 9)
                as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
        )
    }
}
