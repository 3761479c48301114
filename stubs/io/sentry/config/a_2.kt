// Stands in for the shortened class io.sentry.config.a_2 that ReferenceSelector calls: its C tells
// whether two reference activities are the same timing (so only one of them is compared).
// The shrinker merged two UI toolkit pieces into the same class (stand-ins for the UI toolkit): d is
// BasicText(text, modifier, style, composer, changed, default) and f is material3's
// ProvideContentColorTextStyle(contentColor, textStyle, content, composer, changed). The profile
// selection screen's s gives a theme's accent colour. a is material3's HorizontalDivider() at its
// defaults (a full-width 1 dp line), as BoxWithConstraintsContent separates its sections with it. T is the
// stdlib's filter (predicate first), as the continue-watching rows narrow their items by it.
// F is Integer.valueOf (Int boxing), as PreferenceUpdateLambda stores the Trakt token expiry.
// Q is the stdlib's equals(other, ignoreCase = true), as app.player.MatchComparator kind 23 matches a text (pick:
// its only caller tells two texts in and a value out).
// c is the markdown renderer's node text (a node's span as BasicText), as RowItemRenderer kind 4 restarts it.
package io.sentry.config

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.record
import androidx.compose.ui.unit.dp
import app.alignment.Config
import app.alignment.correlateAt
import kotlin.math.abs
import kotlin.math.max

object a_2 {
    /** Q(text, other): the two texts equal ignoring case. */
    @JvmStatic
    fun Q(text: String, other: String?): Boolean = text.equals(other, ignoreCase = true)

    /** F(value): the boxed Int (Integer.valueOf), as the Trakt token's expiry is stored. */
    @JvmStatic
    fun F(value: Int): Int = value

    /** R(transform, items): the items mapped (the compiled-form map), as the collections' row collector applies its posters. */
    @JvmStatic
    fun <T, R> R(transform: (T) -> R, items: Iterable<T>): List<R> = items.map(transform)

    /** R(filter, credits): the credits the content filter leaves (the ids it names dropped), as the person page applies it. */
    @JvmStatic
    fun R(filter: String, credits: List<com.sysalin.tv.domain.model.MetaPreview>): List<com.sysalin.tv.domain.model.MetaPreview> =
        credits.filterNot { it.id in filter.split(',') }

    /** Same timing: cue counts within 5% and the fine timelines overlapping at least 95% unshifted. */
    @JvmStatic
    internal fun C(first: Config, second: Config): Boolean {
        val countA = first.cueStarts.size
        val countB = second.cueStarts.size
        if (abs(countA - countB) > max(countA, countB) * 0.05) return false
        val score = correlateAt(first.fine, second.fine, 0) ?: return false
        return score >= 0.95
    }

    /** BasicText(text, modifier, style): a text node with the modifier (nothing is drawn). */
    @JvmStatic
    fun d(text: String?, modifier: w1.q_2?, style: h3.t0_2?, composer: androidx.compose.runtime.internal.SlotComposer, changed: Int, default: Int) {
        androidx.compose.ui.node.emitNode((modifier ?: w1.n_2.b).record("text", text ?: "")) {}
    }

    /** ProvideContentColorTextStyle(contentColor, textStyle, content): content runs with LocalContentColor and
     *  LocalTextStyle (merged with the given style) provided. */
    @JvmStatic
    fun f(contentColor: Long, textStyle: h3.t0_2, content: Function2<*, *, *>, composer: androidx.compose.runtime.internal.SlotComposer, changed: Int) {
        val merged = androidx.compose.material3.LocalTextStyle.current.merge(textStyle as androidx.compose.ui.text.TextStyle)
        androidx.compose.runtime.CompositionLocalProvider(
            androidx.compose.material3.LocalContentColor provides d2.a0_2(contentColor),
            androidx.compose.material3.LocalTextStyle provides merged,
        ) { androidx.compose.runtime.internal.invokeComposable(content, composer, 0) }
    }

    /** HorizontalDivider(): a full-width 1 dp line in the content colour at 12%. */
    @JvmStatic
    @androidx.compose.runtime.Composable
    fun a() {
        androidx.compose.foundation.layout.Box(
            androidx.compose.ui.Modifier.fillMaxWidth().height(1.dp)
                .background(androidx.compose.material3.LocalContentColor.current.copy(alpha = 0.12f))
        )
    }

    /** The theme's accent colour (the first of its accent colours; own colours at their default). */
    @JvmStatic
    fun s(theme: com.sysalin.tv.domain.model.AppTheme): androidx.compose.ui.graphics.Color =
        app.design.tokens.themeAccentColors(theme, com.sysalin.tv.domain.model.CustomThemeColors.Default).first()

    /** T(predicate, items): the items the predicate keeps (the compiled-form filter). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun T(predicate: Function1<*, *>, items: Iterable<*>): List<Any?> = items.filter { (predicate as (Any?) -> Boolean)(it) }

    /** T(count, items): the first count items (the compiled-form take). */
    @JvmStatic
    fun T(count: Int, items: Iterable<*>): List<Any?> = items.take(count)

    /** t(constraints, line): the markdown constraints' characters eaten on the line, at most its length. */
    @JvmStatic
    fun t(constraints: Any?, line: CharSequence): Int = minOf((constraints as mdconstraints.LineConstraints).charsEaten, line.length)

    /** The markdown renderer's node text in compiled form (RowItemRenderer kind 4): the span of [content] under the
     *  node's child of element [type] (the node itself without one) as BasicText ([d]) in [style]; the container is
     *  passed on unused. */
    @JvmStatic
    fun c(content: String, node: td.a_2, style: h3.t0_2?, modifier: w1.q_2?, type: kd.y_2?, container: g8.c_2?, composer: g1.n_2, changed: Int) {
        val part = type?.let { app.ui.support.AppHelpers.findMatchingElement(node, it) } ?: node
        d(app.ui.support.AppHelpers.substringOf(part, content).toString(), modifier, style, composer, changed, 0)
    }
}
