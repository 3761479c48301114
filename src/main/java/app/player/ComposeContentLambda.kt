/*
 * Implements a single Function3 object whose body is picked by kind from twenty-one branches:
 * kinds 0 to 19 plus a fallback for any other value. Each branch reads its two captured values
 * from first and second. Drawing branches take the composer as p2 and an Int change mask as p3.
 * Most of them open a layout node in a fixed order (key hash, local map, node create or reuse,
 * setter writes), emit children, and close with composer.p(true). Kinds 4, 9, 10 and 17 draw
 * nothing; they forward p1 to p3, or the captured values, to a callback, a Mutex or a view-model
 * flow. Callbacks made while drawing are stored through composer.o0 and reused until an input
 * check fails or the read-back value is the empty marker.
 */
package app.player

import androidx.compose.animation.core.Animatable
import app.addons.ui.CatalogOrderUiState
import app.addons.ui.HomeCatalogOrderViewModel
import app.collections.CollectionTab
import app.collections.CollectionsUiState
import app.collections.CollectionsViewModel
import app.collections.ImportMode
import app.collections.ImportModeButtons
import app.collections.ImportModeSelectAction
import app.collections.TabFocusPosition
import app.details.DetailBadges
import app.livetv2.ChannelGroup
import app.plugins.PluginResults
import app.plugins.PluginSemantics
import app.search.SearchActions
import app.search.SearchUiState
import app.search.SearchViewModel
import app.shared.StateLambda
import app.text.TextDirections
import app.ui.actions.CardClickAction
import app.ui.components.CardContent
import components.CardDepthLocals
import app.ui.components.CatalogRows
import app.autoplay.ErrorState
import app.ui.components.PosterCardSize
import components.LandscapeLocals
import app.ui4.m0_2
import app.ui.dialogs.DialogActions
import app.ui.dialogs.DialogButtons
import app.recording.ProgressBar
import app.ui.semantics.LabelSemantics
import app.ui.settings.FocusChangeAction
import app.ui.settings.SettingsActions
import app.ui.settings.SettingsButtons
import app.addons.ui.ActionRow
import app.ui.settings.SettingsSingletons
import app.ui.theme.AppColors
import app.ui.theme.BorderStyles
import app.ui.theme.CornerTokens
import app.ui.theme.SpacingTokens
import app.ui.theme.ThemeLocals
import com.sysalin.livetv.R
import com.sysalin.tv.core.plugin.TestDiagnostics
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.LocalScraperResult
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.domain.model.UserProfile
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex

/**
 * Shared [Function3] body for several composable and callback lambdas; [kind] selects the block,
 * [first] and [second] hold the values it captured.
 */
@Suppress("UNCHECKED_CAST")
class ComposeContentLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Kind 15 draws three things in order: the import description in textSecondary, a row with one
     * button per ImportMode other than PASTE, and trailing spacing. The button whose mode equals
     * the captured selectedMode gets accent colors, a bordered shape and an ImportModeSelectAction
     * built with variant 0. Every other mode goes through ImportModeButtons.optionButton with
     * variant 1. Both actions capture onSelect and their own mode, so a click reports the clicked
     * mode, not the current one.
     */
    private fun importModeOptions(p1: Any?, p2: Any?, p3: Any?): Any? {
        val selectedMode = first as ImportMode
        val onSelect = second as Function1<*, *>
        val changed = p3 as Int
        val composer = p2 as g1.k0_2
        // The second argument to U is false only when bit 16 of changed is set and bit 1 is clear.
        // For example, changed = 16 gives 0x10, which equals 16, so it is false. Changed = 0 or 17
        // gives true. When U returns false, the else branch calls composer.X() and nothing below
        // is drawn.
        if (composer.U(changed and 1, (changed and 0x11) != 16)) {
            val description = t6.g_2.C(R.string.collections_import_description, composer)
            val typographyLocal = x5.k2_2.a
            val bodyStyle = (composer.j(typographyLocal) as x5.j2_2).k
            x5.i2_2.b(description, null, (composer.j(ThemeLocals.colors) as AppColors).textSecondary, 0L, null, null, 0L, null,
                    0L, 0, false, 0, 0, null, bodyStyle, composer, 0, 0, 65530)
            val spacing = SpacingTokens.current
            val largeSpacing = spacing.large
            val modifier = w1.n_2.b
            // e0.b_2.f is called here with spacing.large and again after the row with the same
            // value, so the same spacing precedes and follows the buttons.
            e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, largeSpacing))
            val rowPolicy = e0.u1_2.a(e0.i_2.g(spacing.medium), w1.b_2.j, composer, 0)
            // The key hash and local map are read before the node step. Then the node is created
            // through composer.k(nodeFactory) when composer.S is true, and reused through r0
            // otherwise. After that, the policy, locals, key hash and modifier are written with
            // the w2.i_2 setters. Children are emitted only after these writes. The
            // composer.p(true) after the loop closes this node.
            val keyHash = composer.T.hashCode()
            val localMap = composer.l()
            val nodeModifier = w1.a_2.c(composer, modifier)
            val nodeFactory = w2.i_2.b
            composer.h0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.r0()
            }
            g1.h_2.H(composer, rowPolicy, w2.i_2.f)
            g1.h_2.H(composer, localMap, w2.i_2.e)
            g1.h_2.H(composer, keyHash, w2.i_2.g)
            g1.h_2.C(composer, w2.i_2.h)
            g1.h_2.H(composer, nodeModifier, w2.i_2.d)
            // The loop is wrapped between this d0 and the composer.p(false) after it. The p(true)
            // that follows then closes the row node opened above.
            composer.d0(-793377692)
            // PASTE never gets a button. The remaining entries appear in enum declaration order,
            // so reordering ImportMode reorders the buttons.
            val modes = ImportMode.entries.filter { it != ImportMode.PASTE }
            for (mode in modes) {
                val groupKey: Int
                val labelRes: Int
                // Each ordinal picks a label resource and its own group key for m0.e1_2.h. An
                // ordinal above 2 reaches ComposerOutlines.failGroup, whose result is thrown, so a
                // new ImportMode entry needs a case here.
                when (mode.ordinal) {
                    0 -> {
                        groupKey = 470608991
                        labelRes = R.string.collections_mode_paste
                    }
                    1 -> {
                        groupKey = 470612030
                        labelRes = R.string.collections_mode_file
                    }
                    2 -> {
                        groupKey = 470615005
                        labelRes = R.string.collections_mode_url
                    }
                    else -> throw ComposerOutlines.failGroup(composer, 470607281, false)
                }
                val label = m0.e1_2.h(composer, groupKey, labelRes, composer, false)
                val empty = g1.m_2.a
                // The match is made by equality with the captured selectedMode. This decides both
                // the styling and which ImportModeSelectAction variant is built.
                if (mode == selectedMode) {
                    composer.d0(1704344836)
                    val colorsLocal = ThemeLocals.colors
                    val buttonColors = x5.f_2.b((composer.j(colorsLocal) as AppColors).accent,
                            (composer.j(colorsLocal) as AppColors).onAccent, (composer.j(colorsLocal) as AppColors).accent,
                            (composer.j(colorsLocal) as AppColors).onAccent, 0L, 0L, composer, 240)
                    val border = (composer.j(ThemeLocals.borders) as BorderStyles).stroke(SpacingTokens.current.extraSmall, 1.0f)
                    val corner = CornerTokens.current.medium
                    val buttonBorder = x5.f_2.a(null, x5.c_2(border, l0.g_2.b(corner)), composer, 29)
                    val buttonShape = x5.f_2.d(l0.g_2.b(corner), 30)
                    // Kotlin's non-short-circuit or runs both composer.f(onSelect) and
                    // composer.d(mode.ordinal) on every pass. The stored action is replaced when
                    // either returns true or when the read-back value is the empty marker.
                    val invalid = composer.f(onSelect) or composer.d(mode.ordinal)
                    var onClick = composer.R()
                    if (invalid || onClick === empty) {
                        onClick = ImportModeSelectAction(onSelect, mode, 0)
                        composer.o0(onClick)
                    }
                    // The selected button uses the accent/onAccent colors built above, a border
                    // from the extraSmall stroke, and the medium corner for both border and shape.
                    // Its label is LabelContent variant 18.
                    x5.g1_2.a(onClick as Function0<*>, null, false, null, buttonShape, buttonColors, buttonBorder, null,
                            q1.x_2.d(-94413947, LabelContent(label, 18), composer), composer, 0, 384, 3390)
                    composer.p(false)
                } else {
                    // Unselected modes use the shared option button and LabelContent variant 19.
                    // The click action is cached and invalidated the same way as in the selected
                    // branch.
                    composer.d0(1705441089)
                    val invalid = composer.f(onSelect) or composer.d(mode.ordinal)
                    var onClick = composer.R()
                    if (invalid || onClick === empty) {
                        onClick = ImportModeSelectAction(onSelect, mode, 1)
                        composer.o0(onClick)
                    }
                    ImportModeButtons.optionButton(onClick as Function0<*>, null,
                            q1.x_2.d(-784364238, LabelContent(label, 19), composer), composer, 384, 2)
                    composer.p(false)
                }
            }
            // This closes the loop group first. The following p(true) closes the row node, and
            // only then is the trailing spacing emitted outside the row.
            composer.p(false)
            composer.p(true)
            e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, SpacingTokens.current.large))
        } else {
            // The skip path calls X and returns Unit without drawing the description, row or
            // spacing.
            composer.X()
        }
        return Unit
    }

    /**
     * Kind 16 draws a collection tab as a padded column holding a title line and an optional type
     * line. The title comes from a string resource for the All tab and from tab.title otherwise.
     * The type line depends on uiState.showTabTypes and on tab.type, so one tab object can render
     * differently as the captured state changes.
     */
    private fun collectionTabContent(p1: Any?, p2: Any?, p3: Any?): Any? {
        val tab = first as CollectionTab
        val uiState = second as CollectionsUiState
        val changed = p3 as Int
        val composer = p2 as g1.k0_2
        if (composer.U(changed and 1, (changed and 0x11) != 16)) {
            val spacing = SpacingTokens.current
            val horizontalPadding = spacing.extraLarge
            val verticalPadding = spacing.medium
            // Padding is extraLarge on one axis and medium on the other, taken from
            // SpacingTokens.current at each call.
            val padded = e0.b_2.v(w1.n_2.b, horizontalPadding, verticalPadding)
            val columnPolicy = e0.y_2.a(e0.i_2.c, w1.b_2.m, composer, 48)
            val keyHash = composer.T.hashCode()
            val localMap = composer.l()
            val nodeModifier = w1.a_2.c(composer, padded)
            val nodeFactory = w2.i_2.b
            composer.h0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.r0()
            }
            g1.h_2.H(composer, columnPolicy, w2.i_2.f)
            g1.h_2.H(composer, localMap, w2.i_2.e)
            g1.h_2.H(composer, keyHash, w2.i_2.g)
            g1.h_2.C(composer, w2.i_2.h)
            g1.h_2.H(composer, nodeModifier, w2.i_2.d)
            val isAll = tab.isAll
            val type = tab.type
            var typeLabel = tab.typeLabel
            val title: String
            // Only the All tab's title is localized here. Every other tab shows tab.title as
            // given. The d0/p(false) pair in the else branch is kept even though it emits nothing
            // between its calls.
            if (isAll) {
                title = m0.e1_2.h(composer, -1041369527, R.string.collections_tab_all, composer, false)
            } else {
                composer.d0(-1041367838)
                composer.p(false)
                title = tab.title
            }
            val typographyLocal = x5.k2_2.a
            x5.i2_2.b(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    (composer.j(typographyLocal) as x5.j2_2).m, composer, 0, 0, 65534)
            // The blank test uses tab.typeLabel before any override below. So an All tab whose
            // typeLabel is blank shows no combined label, even though one would be substituted
            // otherwise.
            if (uiState.showTabTypes && !typeLabel.isBlank()) {
                composer.d0(2077567086)
                // For the All tab, the combined resource replaces the tab's own typeLabel whatever
                // tab.type holds.
                if (tab.isAll) {
                    typeLabel = m0.e1_2.h(composer, -1041357490, R.string.collections_tab_combined, composer, false)
                } else {
                    val locale = Locale.ROOT
                    // type is compared with movie and then with series, with Locale.ROOT passed to
                    // the check. A match swaps in the localized resource. Any other type falls to
                    // the empty d0/p(false) pair and keeps tab.typeLabel unchanged.
                    if (g1.l1_2.C(type, locale, "toLowerCase(...)", "movie")) {
                        typeLabel = m0.e1_2.h(composer, -1041353536, R.string.type_movie, composer, false)
                    } else if (!g1.l1_2.C(type, locale, "toLowerCase(...)", "series")) {
                        composer.d0(-1041347290)
                        composer.p(false)
                    } else {
                        typeLabel = m0.e1_2.h(composer, -1041349983, R.string.type_series, composer, false)
                    }
                }
                // The type line uses the l_2 style in textTertiary, so it reads as secondary to
                // the title drawn with style m.
                val labelStyle = (composer.j(typographyLocal) as x5.j2_2).l_2
                x5.i2_2.b(typeLabel, null, (composer.j(ThemeLocals.colors) as AppColors).textTertiary, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 65530)
                composer.p(false)
            } else {
                composer.d0(2078327237)
                composer.p(false)
            }
            // This single p(true) closes the column node. Both the title and the optional type
            // line are its children.
            composer.p(true)
        } else {
            composer.X()
        }
        return Unit
    }

    /**
     * Kind 18 returns a modifier instead of Unit. The captured positionProvider is wrapped once
     * into a state through g1.h_2.i. An Animatable is created from that state's first value. A
     * launched block collects snapshotFlow of the state and calls animateTo for each emitted
     * value. modifierFactory then receives a function that reads the Animatable's current value,
     * and its result is returned. The d0 at the start is closed by the p(false) just before
     * return.
     */
    private fun animatedPositionModifier(p1: Any?, p2: Any?, p3: Any?): Any? {
        val positionProvider = first as Function0<*>
        val modifierFactory = second as Function1<Any?, Any?>
        val composer = p2 as g1.k0_2
        composer.d0(759876635)
        var target = composer.R()
        val empty = g1.m_2.a
        // The wrapped state is built only when the read-back value is the empty marker. Later
        // calls reuse the stored state object rather than wrapping positionProvider again.
        if (target === empty) {
            target = g1.h_2.i(positionProvider)
            composer.o0(target)
        }
        val targetState = target as g1.d3_2<*>
        var animatable = composer.R()
        // The Animatable starts at the target's value at creation time. Nothing moves until that
        // value changes and snapshotFlow emits a new one.
        if (animatable === empty) {
            val initialPosition = (targetState.value as c2.b_2).a
            val initial = c2.b_2(initialPosition)
            val converter = x0.j0_2.b
            val thresholdValue = x0.j0_2.c
            val threshold = c2.b_2(thresholdValue)
            animatable = Animatable(initial, converter, threshold, 8)
            composer.o0(animatable)
        }
        val animation = animatable as Animatable<*, *>
        val unit = Unit
        val animationChanged = composer.h(animation)
        var effect = composer.R()
        // The collecting block is rebuilt when composer.h(animation) is true or the slot is empty.
        // It is handed to g1.e0_2.d with Unit as its key.
        if (animationChanged || effect === empty) {
            val follow: suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
                { androidx.compose.runtime.snapshotFlow { targetState.value }.collect { (animation as Animatable<Any?, *>).animateTo(it) } }
            effect = follow
            composer.o0(effect)
        }
        g1.e0_2.d(composer, unit, effect as Function2<*, *, *>)
        val animationState = animation.c
        val stateChanged = composer.f(animationState)
        var provider = composer.R()
        // The provider is rebuilt when composer.f(animationState) is true. It reads
        // animationState.value each time it is invoked, not when it is built, so each call sees
        // the latest animated position.
        if (stateChanged || provider === empty) {
            provider = { animationState.value }
            composer.o0(provider)
        }
        val result = modifierFactory.invoke(provider as Function0<*>) as w1.q_2
        composer.p(false)
        return result
    }

    /**
     * Kind 19 draws a comment card as a column with the author name, an optional review badge, the
     * comment body, and a footer row holding an optional rating and the like count. The body color
     * depends on the comment's spoiler flag. Its style is derived from the body style with line
     * height 20 and a direction taken from the text.
     */
    private fun commentCard(p1: Any?, p2: Any?, p3: Any?): Any? {
        val comment = first as TraktCommentReview
        val commentText = second as String
        val changed = p3 as Int
        val composer = p2 as g1.k0_2
        if (composer.U(changed and 1, (changed and 0x11) != 16)) {
            val modifier = w1.n_2.b
            // The outer padding is a fixed 18f and the column spacing a fixed 10f, not
            // SpacingTokens. Changing the theme's spacing does not move these.
            val padded = e0.b_2.u(androidx.compose.foundation.layout.b_2.f(modifier, 1.0f), 18f)
            val columnPolicy = e0.y_2.a(e0.i_2.g(10f), w1.b_2.m, composer, 6)
            val keyHash = composer.T.hashCode()
            val localMap = composer.l()
            val nodeModifier = w1.a_2.c(composer, padded)
            val nodeFactory = w2.i_2.b
            composer.h0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.r0()
            }
            val setPolicy = w2.i_2.f
            g1.h_2.H(composer, columnPolicy, setPolicy)
            val setLocalMap = w2.i_2.e
            g1.h_2.H(composer, localMap, setLocalMap)
            val setKeyHash = w2.i_2.g
            g1.h_2.H(composer, keyHash, setKeyHash)
            val applyKeyHash = w2.i_2.h
            g1.h_2.C(composer, applyKeyHash)
            val setModifier = w2.i_2.d
            g1.h_2.H(composer, nodeModifier, setModifier)
            val authorName = comment.authorDisplayName
            val typographyLocal = x5.k2_2.a
            val titleStyle = (composer.j(typographyLocal) as x5.j2_2).h
            val colorsLocal = ThemeLocals.colors
            x5.i2_2.b(authorName, null, (composer.j(colorsLocal) as AppColors).textPrimary, 0L, null, null, 0L, null, 0L, 2,
                    false, 1, 0, null, titleStyle, composer, 0, 3120, 55290)
            // The badge appears only for comments flagged as reviews. Ordinary comments emit just
            // the empty d0/p(false) pair.
            if (comment.review) {
                composer.d0(-312472720)
                DetailBadges.badge(0, composer, t6.g_2.C(R.string.detail_comments_badge_review, composer))
                composer.p(false)
            } else {
                composer.d0(-312371815)
                composer.p(false)
            }
            val bodyStyle = (composer.j(typographyLocal) as x5.j2_2).k
            val lineHeight = m0_2.K(20)
            // The copied style changes only the text direction, from
            // TextDirections.of(commentText), and the line height. Every other field of bodyStyle
            // is passed through with its default placeholders and the mask 16580607.
            val commentStyle = h3.t0_2.a(bodyStyle, 0L, 0L, null, null, 0L, 0L, null, 0, TextDirections.of(commentText),
                    lineHeight, null, null, 16580607)
            val textColor: d2.a0_2
            // Spoiler comments are drawn in the theme's spoilerText color. All others use
            // textSecondary. Nothing else about the text changes, so the content is not hidden.
            if (comment.hasSpoilerContent) {
                composer.d0(-312072200)
                textColor = (composer.j(colorsLocal) as AppColors).spoilerText
                composer.p(false)
            } else {
                composer.d0(-312001582)
                textColor = (composer.j(colorsLocal) as AppColors).textSecondary
                composer.p(false)
            }
            if (!(1.0f > 0.0)) {
                f0.a_2.a("invalid weight; must be greater than zero")
            }
            // The body gets weight 1.0 through e0.b1 with false as its second argument. The
            // rating/likes row follows it in the same column.
            x5.i2_2.b(commentText, e0.b1(1.0f.coerceAtMost(Float.MAX_VALUE), false), textColor, 0L, null, null, 0L, null,
                    0L, 2, false, 5, 0, null, commentStyle, composer, 0, 3120, 55288)
            // This second node is opened inside the column and reuses nodeFactory and the setters
            // saved above. Of the two p(true) calls at the end, the first closes this row and the
            // second closes the column.
            val rowPolicy = e0.u1_2.a(e0.i_2.g(SpacingTokens.current.medium), w1.b_2.j, composer, 0)
            val rowKeyHash = composer.T.hashCode()
            val rowLocalMap = composer.l()
            val rowModifier = w1.a_2.c(composer, modifier)
            composer.h0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.r0()
            }
            g1.h_2.H(composer, rowPolicy, setPolicy)
            g1.h_2.H(composer, rowLocalMap, setLocalMap)
            m0.e1_2.x(rowKeyHash, composer, setKeyHash, composer, applyKeyHash)
            g1.h_2.H(composer, rowModifier, setModifier)
            val rating = comment.rating
            // A null rating leaves the row with only the like count. The empty group is still
            // emitted.
            if (rating == null) {
                composer.d0(2094124994)
                composer.p(false)
            } else {
                composer.d0(2094124995)
                // rating.toInt() drops any fraction before formatting, so a rating of 8.6 is shown
                // as 8.
                val ratingText = t6.g_2.D(R.string.detail_comments_badge_rating, arrayOf<Any>(rating.toInt()), composer)
                val ratingStyle = (composer.j(typographyLocal) as x5.j2_2).n
                x5.i2_2.b(ratingText, null, (composer.j(colorsLocal) as AppColors).textTertiary, 0L, null, null, 0L, null, 0L,
                        0, false, 1, 0, null, ratingStyle, composer, 0, 3072, 57338)
                composer.p(false)
            }
            // The like count is always shown, including zero, formatted through the
            // detail_comments_likes resource.
            val likesText = t6.g_2.D(R.string.detail_comments_likes, arrayOf<Any>(comment.likes), composer)
            val likesStyle = (composer.j(typographyLocal) as x5.j2_2).n
            x5.i2_2.b(likesText, null, (composer.j(colorsLocal) as AppColors).textTertiary, 0L, null, null, 0L, null, 0L, 2,
                    false, 1, 0, null, likesStyle, composer, 0, 3120, 55290)
            composer.p(true)
            composer.p(true)
        } else {
            composer.X()
        }
        return Unit
    }

    /**
     * This dispatches on kind. Kinds 15, 16, 18 and 19 call the private methods above; every other
     * kind is written inline. The shared locals (rowAlignment, columnAlignment, modifier and the
     * empty marker) are read once before the switch.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val selectedKind = kind
        val rowAlignment = w1.b_2.k
        val columnAlignment = w1.b_2.m
        val modifier = w1.n_2.b
        val empty = g1.m_2.a
        val captured = second
        val owner = first
        // Any kind outside 0 to 19, including negative values, reaches the final else branch. It
        // expects a content function and a z.c_2 state.
        return when (selectedKind) {
            0 -> {
                // Kind 0 draws an 18f icon, medium spacing and an animated text label in a row.
                // The label animation is keyed by the text itself, so a new label string animates
                // in through the ButtonLabelSingletons.animatedLabel content.
                val icon = owner as i2.a_2
                val label = captured as String
                val changed = p3 as Int
                val composer = p2 as g1.k0_2
                if (composer.U(changed and 1, (changed and 0x11) != 16)) {
                    val rowModifier = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
                    val rowPolicy = e0.u1_2.a(e0.i_2.e, rowAlignment, composer, 54)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val nodeModifier = w1.a_2.c(composer, rowModifier)
                    val nodeFactory = w2.i_2.b
                    composer.h0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.r0()
                    }
                    g1.h_2.H(composer, rowPolicy, w2.i_2.f)
                    g1.h_2.H(composer, localMap, w2.i_2.e)
                    g1.h_2.H(composer, keyHash, w2.i_2.g)
                    g1.h_2.C(composer, w2.i_2.h)
                    g1.h_2.H(composer, nodeModifier, w2.i_2.d)
                    x5.l0_2.a(icon, null, androidx.compose.foundation.layout.b_2.n(modifier, 18f), 0L, composer, 440, 8)
                    e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.q(modifier, SpacingTokens.current.medium))
                    // LabelTransitionSpec(17) is built once, when the slot is empty, and reused on
                    // later calls.
                    var transition = composer.R()
                    if (transition === empty) {
                        transition = LabelTransitionSpec(17)
                        composer.o0(transition)
                    }
                    // postPlayRecommendationButtonLabel is the label string handed to v.j_2.a
                    // alongside the text. Renaming it changes only that string.
                    v.j_2.a(label, null, transition as Function1<*, *>, null, "postPlayRecommendationButtonLabel", null,
                            ButtonLabelSingletons.animatedLabel, composer, 1597824, 42)
                    composer.p(true)
                } else {
                    composer.X()
                }
                Unit
            }
            1 -> {
                // Kind 1 draws plugin test output: an optional collapsible diagnostics surface, a
                // result count, up to three result rows and an "and more" line. Unlike most kinds
                // it never reads or tests p3, so the column is emitted on every call.
                val diagnostics = owner as TestDiagnostics?
                val results = captured as List<*>?
                val composer = p2 as g1.k0_2
                val columnModifier = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
                val spacing = SpacingTokens.current
                val largeSpacing = spacing.large
                val mediumSpacing = spacing.medium
                val padded = e0.b_2.y(columnModifier, 0.0f, largeSpacing, 0.0f, 0.0f, 13)
                val columnPolicy = e0.y_2.a(e0.i_2.c, columnAlignment, composer, 0)
                val keyHash = composer.T.hashCode()
                val localMap = composer.l()
                val nodeModifier = w1.a_2.c(composer, padded)
                val nodeFactory = w2.i_2.b
                composer.h0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.r0()
                }
                g1.h_2.H(composer, columnPolicy, w2.i_2.f)
                g1.h_2.H(composer, localMap, w2.i_2.e)
                g1.h_2.H(composer, keyHash, w2.i_2.g)
                g1.h_2.C(composer, w2.i_2.h)
                g1.h_2.H(composer, nodeModifier, w2.i_2.d)
                // The diagnostics surface appears only when diagnostics is non-null and has at
                // least one step. Null diagnostics, or an empty step list, skip straight to the
                // result count.
                if (diagnostics != null && diagnostics.steps.isNotEmpty()) {
                    composer.d0(-1623271630)
                    var expanded = composer.R()
                    if (expanded === empty) {
                        // The expanded flag starts false and is stored once. The toggle and the
                        // nested kind-2 content below share this same state object.
                        expanded = g1.h_2.s(false)
                        composer.o0(expanded)
                    }
                    val expandedState = expanded as g1.i1_2<*>
                    val colorsLocal = ThemeLocals.colors
                    val surface = (composer.j(colorsLocal) as AppColors).surface
                    // The surface color and the focused color are the same surface value. Focus is
                    // shown only by the accent border built below.
                    val focusedSurface = (composer.j(colorsLocal) as AppColors).surface
                    val surfaceColors = x5.u_2.c(surface, (composer.j(colorsLocal) as AppColors).textSecondary, focusedSurface,
                            (composer.j(colorsLocal) as AppColors).textSecondary, composer, 0, 240)
                    val corner = 6f
                    val surfaceShape = x5.u_2.h(l0.g_2.b(corner), composer, 30)
                    val borderWidth = spacing.extraSmall
                    val borderStroke = y.l.a((composer.j(colorsLocal) as AppColors).accent, borderWidth)
                    val cornerShape = l0.g_2.b(corner)
                    val focusedBorder = x5.c_2(borderStroke, cornerShape)
                    val surfaceBorder = x5.u_2.a(null, focusedBorder, composer, 29)
                    val surfaceModifier = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
                    var semantics = composer.R()
                    if (semantics === empty) {
                        semantics = PluginSemantics(1)
                        composer.o0(semantics)
                    }
                    val semanticModifier = e3.r_2.a(surfaceModifier, false, semantics as Function1<*, *>)
                    var toggle = composer.R()
                    // The toggle is built once and captures expandedState. The state object is
                    // itself stored, so the captured reference stays valid across calls.
                    if (toggle === empty) {
                        toggle = StateLambda(9, expandedState)
                        composer.o0(toggle)
                    }
                    // The surface content is a nested ComposeContentLambda of kind 2. It receives
                    // the same expandedState and diagnostics, so the collapse/expand label follows
                    // each toggle.
                    x5.g1_2.h(toggle as Function0<*>, semanticModifier, null, false, 0.0f, surfaceShape, surfaceColors, null,
                            surfaceBorder, null, null,
                            q1.x_2.d(-148535856, ComposeContentLambda(expandedState, diagnostics, 2), composer), composer, 6,
                            48, 1692)
                    e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, mediumSpacing))
                    composer.p(false)
                } else {
                    composer.d0(-1620938322)
                    composer.p(false)
                }
                // A null results list counts as 0, so the count line is shown even when there is
                // nothing to list.
                val resultsText = t6.g_2.D(R.string.plugin_test_results, arrayOf<Any>(results?.size ?: 0), composer)
                val labelStyle = (composer.j(x5.k2_2.a) as x5.j2_2).l_2
                x5.i2_2.b(resultsText, null, (composer.j(ThemeLocals.colors) as AppColors).textSecondary, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 65530)
                e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, mediumSpacing))
                // Only the first three results get a row. With 5 results, rows 1 to 3 are drawn,
                // each followed by a small spacing.
                val shownResults = results?.take(3)
                if (shownResults == null) {
                    composer.d0(-1620532006)
                    composer.p(false)
                } else {
                    composer.d0(-1620532005)
                    for (result in shownResults) {
                        PluginResults.resultRow(result as LocalScraperResult, composer, 0)
                        e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, SpacingTokens.current.small))
                    }
                    composer.p(false)
                }
                // The "and more" line appears only above three results. For 5 results it is
                // formatted with 5 - 3 = 2. The !! here cannot throw, because a null list gives
                // size 0 and fails the > 3 test.
                if ((results?.size ?: 0) > 3) {
                    composer.d0(-1620270210)
                    val moreText = t6.g_2.D(R.string.plugin_and_more, arrayOf<Any>(results!!.size - 3), composer)
                    val moreStyle = (composer.j(x5.k2_2.a) as x5.j2_2).l_2
                    x5.i2_2.b(moreText, null, (composer.j(ThemeLocals.colors) as AppColors).textSecondary, 0L, null, null, 0L,
                            null, 0L, 0, false, 0, 0, null, moreStyle, composer, 0, 0, 65530)
                    composer.p(false)
                } else {
                    composer.d0(-1619986994)
                    composer.p(false)
                }
                composer.p(true)
                Unit
            }
            2 -> {
                // Kind 2 is the content of kind 1's diagnostics surface. It draws the toggle label
                // and then passes the expanded flag to v.z_2.e along with DiagnosticsContent
                // variant 4 for the diagnostics body.
                val expandedState = owner as g1.i1_2<*>
                val diagnostics = captured as TestDiagnostics?
                val changed = p3 as Int
                val composer = p2 as g1.k0_2
                if (composer.U(changed and 1, (changed and 0x11) != 16)) {
                    val padded = e0.b_2.u(modifier, SpacingTokens.current.medium)
                    val columnPolicy = e0.y_2.a(e0.i_2.c, columnAlignment, composer, 0)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val nodeModifier = w1.a_2.c(composer, padded)
                    val nodeFactory = w2.i_2.b
                    composer.h0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.r0()
                    }
                    g1.h_2.H(composer, columnPolicy, w2.i_2.f)
                    g1.h_2.H(composer, localMap, w2.i_2.e)
                    g1.h_2.H(composer, keyHash, w2.i_2.g)
                    g1.h_2.C(composer, w2.i_2.h)
                    g1.h_2.H(composer, nodeModifier, w2.i_2.d)
                    val groupKey: Int
                    val labelRes: Int
                    // When expanded, the label offers collapse; when collapsed, it offers expand.
                    // Each choice carries its own group key.
                    if (expandedState.value as Boolean) {
                        groupKey = -614877490
                        labelRes = R.string.plugin_diagnostics_collapse
                    } else {
                        groupKey = -614875636
                        labelRes = R.string.plugin_diagnostics_expand
                    }
                    val toggleText = m0.e1_2.h(composer, groupKey, labelRes, composer, false)
                    val toggleStyle = (composer.j(x5.k2_2.a) as x5.j2_2).o
                    x5.i2_2.b(toggleText, null, (composer.j(ThemeLocals.colors) as AppColors).textTertiary, 0L, null, null, 0L,
                            null, 0L, 0, false, 0, 0, null, toggleStyle, composer, 0, 0, 65530)
                    v.z_2.e(expandedState.value as Boolean, null, null, null, null,
                            q1.x_2.d(-1839017022, DiagnosticsContent(diagnostics, 4), composer), composer, 196608, 30)
                    composer.p(true)
                } else {
                    composer.X()
                }
                Unit
            }
            3 -> {
                // Kind 3 draws one text label for a profile's PIN action, based on a map held in
                // the captured state.
                val profile = owner as UserProfile
                val pinStates = captured as g1.d3_2<*>
                val changed = p3 as Int
                val composer = p2 as g1.k0_2
                if (composer.U(changed and 1, (changed and 0x11) != 16)) {
                    val groupKey: Int
                    val labelRes: Int
                    // Only a value equal to true for profile.id shows the change label. A missing
                    // id, false or null all show the set label.
                    if ((pinStates.value as Map<*, *>)[profile.id] == true) {
                        groupKey = -1977063026
                        labelRes = R.string.profile_pin_change
                    } else {
                        groupKey = -1976958959
                        labelRes = R.string.profile_pin_set
                    }
                    x5.i2_2.b(m0.e1_2.h(composer, groupKey, labelRes, composer, false), null, 0L, 0L, null, null, 0L, null,
                            0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.X()
                }
                Unit
            }
            4 -> {
                // Kind 4 is a callback, not drawing. p1 to p3 are the item id, type and addon base
                // URL, all cast to String, so a non-String argument throws ClassCastException.
                val onOpen = owner as Function3<Any?, Any?, Any?, Any?>
                val opening = captured as g1.i1_2<Any?>
                val itemId = p1 as String
                val itemType = p2 as String
                val addonBaseUrl = p3 as String
                // The opening flag is set before onOpen runs. Anything reading the state during or
                // after the callback already sees true, and the flag is never reset here.
                opening.value = true
                onOpen.invoke(itemId, itemType, addonBaseUrl)
                Unit
            }
            5 -> {
                // Kind 5 draws the search error state, with a retry action bound to the view
                // model.
                val viewModel = owner as SearchViewModel
                val uiState = captured as g1.i1_2<*>
                val changed = p3 as Int
                val composer = p2 as g1.k0_2
                if (composer.U(changed and 1, (changed and 0x11) != 16)) {
                    // A null error falls back to the search_error_failed resource. A non-null
                    // message, even an empty one, is shown as given.
                    var message = (uiState.value as SearchUiState).error
                    if (message == null) {
                        message = m0.e1_2.h(composer, -2068497414, R.string.search_error_failed, composer, false)
                    } else {
                        composer.d0(-2068497941)
                        composer.p(false)
                    }
                    // The retry action, SearchActions variant 2, is rebuilt only when
                    // composer.h(viewModel) is true or the slot is empty.
                    val viewModelChanged = composer.h(viewModel)
                    var onRetry = composer.R()
                    if (viewModelChanged || onRetry === empty) {
                        onRetry = SearchActions(viewModel, 2)
                        composer.o0(onRetry)
                    }
                    ErrorState(message, onRetry as Function0<*>, composer, 0)
                } else {
                    composer.X()
                }
                Unit
            }
            6 -> {
                // Kind 6 draws a loading skeleton row: a fixed CatalogRow of eight placeholder
                // movie previews, flagged isLoading, rendered with the captured card size and the
                // current card style from the search state.
                val cardSize = owner as PosterCardSize
                val uiState = captured as g1.i1_2<*>
                val changed = p3 as Int
                val composer = p2 as g1.k0_2
                if (composer.U(changed and 1, (changed and 0x11) != 16)) {
                    // The skeleton row is built only when the slot is empty. After that the same
                    // CatalogRow instance is reused, so its ids stay stable from _0 to _7.
                    var row = composer.R()
                    if (row === empty) {
                        val type = ContentType.MOVIE
                        // Eight blank placeholder cards shown while results load.
                        val items = (0 until 8).map { index ->
                            MetaPreview(
                                id = "__placeholder_skeleton_more_$index",
                                type = ContentType.MOVIE,
                                name = " ",
                                poster = "placeholder://empty",
                                posterShape = PosterShape.POSTER,
                                background = null,
                                logo = null,
                                description = null,
                                releaseInfo = " ",
                                imdbRating = null,
                                genres = emptyList(),
                            )
                        }
                        // addonId, catalogId and the placeholder ids are fixed strings. Code that
                        // filters real rows by these ids depends on them staying unchanged.
                        row = CatalogRow(
                            addonId = "__skeleton",
                            addonName = "",
                            addonBaseUrl = "",
                            catalogId = "skeleton_more",
                            catalogName = "",
                            type = type,
                            items = items,
                            isLoading = true,
                        )
                        composer.o0(row)
                    }
                    val skeletonRow = row as CatalogRow
                    var onItemClick = composer.R()
                    if (onItemClick === empty) {
                        // Clicks use CatalogItemAction variant 25, stored once regardless of the
                        // row's contents.
                        onItemClick = CatalogItemAction(25)
                        composer.o0(onItemClick)
                    }
                    // Only cardSize and cardStyle vary between calls. cardStyle is read from
                    // uiState.value each time, so a style change restyles the skeleton. A 24f
                    // value is passed through e0.b_2.y as the row modifier.
                    CatalogRows.catalogRow(skeletonRow, onItemClick as Function3<*, *, *, *>, null, false, null, cardSize,
                            false, false, (uiState.value as SearchUiState).cardStyle, false, false, 0, false, false, null,
                            null, null, null, null, null, e0.b_2.y(w1.n_2.b, 0.0f, 0.0f, 0.0f, 24f, 7), false, 0, 0, null,
                            null, null, null, null, null, composer, 54, 6, 2146434780)
                } else {
                    composer.X()
                }
                Unit
            }
            7 -> {
                // Kind 7 draws a column of dialog buttons with extraSmall spacing, one per entry
                // of the captured actions list.
                val actions = owner as List<*>
                val focusRequester = captured as b2.z_2
                val changed = p3 as Int
                val composer = p2 as g1.k0_2
                if (composer.U(changed and 1, (changed and 0x11) != 16)) {
                    val columnPolicy = e0.y_2.a(e0.i_2.g(SpacingTokens.current.extraSmall), columnAlignment, composer, 0)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val nodeModifier = w1.a_2.c(composer, modifier)
                    val nodeFactory = w2.i_2.b
                    composer.h0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.r0()
                    }
                    g1.h_2.H(composer, columnPolicy, w2.i_2.f)
                    g1.h_2.H(composer, localMap, w2.i_2.e)
                    g1.h_2.H(composer, keyHash, w2.i_2.g)
                    g1.h_2.C(composer, w2.i_2.h)
                    g1.h_2.H(composer, nodeModifier, w2.i_2.d)
                    composer.d0(1373109941)
                    // The first button takes the dialog's initial focus.
                    actions.forEachIndexed { index, item ->
                        val action = item as Pair<*, *>
                        // Each entry must be a Pair of a String label and a Function0 action, or
                        // the casts throw. An empty list draws no buttons and leaves
                        // focusRequester attached to nothing.
                        DialogButtons.dialogButton(action.component1() as String, null, null, action.component2() as Function0<*>,
                                if (index == 0) b2.d_2.d(modifier, focusRequester) else modifier, null, false, null, null, 0L,
                                null, null, 0.0f, 0L, composer, 48, 0, 16356)
                    }
                    composer.p(false)
                    composer.p(true)
                } else {
                    composer.X()
                }
                Unit
            }
            8 -> {
                // Kind 8 draws an optional progress bar inside a box scope passed as p1. It uses
                // the captured progress and the colors' progress value.
                val progress = owner as Float?
                val colors = captured as AppColors
                val boxScope = p1 as e0.u_2
                val composer = p2 as g1.k0_2
                var changed = p3 as Int
                // When bits 6 of changed are unset, they are filled from composer.f(boxScope): 4
                // if it returns true, 2 otherwise. The skip test below then uses mask 0x13 against
                // 18 instead of 0x11 against 16. For example, changed = 0 with f false becomes 2,
                // and 2 and 0x13 is 2, which is not 18.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(boxScope)) 4 else 2)
                }
                if (composer.U(changed and 1, (changed and 0x13) != 18)) {
                    // A null progress draws nothing but still emits its group.
                    if (progress == null) {
                        composer.d0(855387907)
                        composer.p(false)
                    } else {
                        composer.d0(855387908)
                        val progressValue = progress.toFloat()
                        val barColor = colors.progress.value
                        // The bar is aligned with w1.b_2.h inside the box, given weight 1.0f, then
                        // padded 10f on both axes. It is built with 0 as its second argument and
                        // colors.progress.value as its color.
                        val barModifier = androidx.compose.foundation.layout.b_2.f(boxScope.a(modifier, w1.b_2.h), 1.0f)
                        val padding = 10f
                        ProgressBar(progressValue, 0, barColor, composer, e0.b_2.v(barModifier, padding, padding))
                        composer.p(false)
                    }
                } else {
                    composer.X()
                }
                Unit
            }
            // Kind 9 calls the captured function with the second captured value and returns Unit,
            // whatever the function returned.
            9 -> { (owner as Function1<Any?, Any?>).invoke(captured); Unit }
            // Kind 10 releases the captured Mutex with second as its owner. kotlinx Mutex.unlock
            // throws IllegalStateException if the mutex is not locked or was locked with a
            // different owner.
            10 -> { (owner as Mutex).unlock(captured); Unit }
            11 -> {
                // The channel menu (app.ui3.ChannelMenuContentBuilder) hands the channel: its group is named.
                val group = owner as? ChannelGroup ?: (owner as app.livetv2.LiveChannel).let { ChannelGroup(it.groupId, it.group, 0) }
                // The action label is built from a fixed English template around the group title,
                // not a string resource. onHide is passed through unchanged.
                val onHide = captured as Function0<*>
                val changed = p3 as Int
                val composer = p2 as g1.k0_2
                if (composer.U(changed and 1, (changed and 0x11) != 16)) {
                    ActionRow("Hide group \"${group.title}\"", onHide, null, composer, 0)
                } else {
                    composer.X()
                }
                Unit
            }
            12 -> {
                // Kind 12 draws a full-weight settings action button that takes focus through the
                // captured focusRequester. Its click wraps onClick in DialogActions variant 24.
                val focusRequester = owner as b2.z_2
                val onClick = captured as Function1<*, *>
                val changed = p3 as Int
                val composer = p2 as g1.k0_2
                if (composer.U(changed and 1, (changed and 0x11) != 16)) {
                    val buttonModifier = b2.d_2.d(androidx.compose.foundation.layout.b_2.f(modifier, 1.0f), focusRequester)
                    // The wrapped action is replaced when composer.f(onClick) returns true or the
                    // slot is empty. A new onClick instance therefore takes effect on the next
                    // pass.
                    val onClickChanged = composer.f(onClick)
                    var action = composer.R()
                    if (onClickChanged || action === empty) {
                        action = DialogActions(24, onClick)
                        composer.o0(action)
                    }
                    SettingsButtons.actionButton(buttonModifier, false, action as Function0<*>, SettingsSingletons.buttonContent,
                            composer, 196608, 26)
                } else {
                    composer.X()
                }
                Unit
            }
            13 -> {
                // Kind 13 draws a card sized from the captured PosterCardSize and shape. The
                // content is CardContent with the current depth style, and the click and focus
                // handlers are stored once.
                val cardSize = owner as PosterCardSize
                var height = cardSize.height
                val shape = captured as l0.f_2
                val changed = p3 as Int
                val composer = p2 as g1.k0_2
                if (composer.U(changed and 1, (changed and 0x11) != 16)) {
                    val depthStyle = composer.j(CardDepthLocals.LocalCardDepthStyle) as CardDepthStyle
                    val landscape = composer.j(LandscapeLocals.LocalIsLandscape) as Boolean
                    // In landscape the card is as wide as the poster's height, and its height is
                    // divided by the landscape aspect ratio. For a ratio of 2, a height of 180
                    // gives a 180-wide, 90-high card. Portrait keeps cardSize.width and height.
                    val width = if (landscape) height else cardSize.width
                    if (landscape) {
                        height /= PosterShape.LANDSCAPE.aspectRatio()
                    }
                    // CardClickAction(11) and FocusChangeAction(11) are each built only when their
                    // slot is empty. They capture nothing from this card, so they stay the same
                    // across calls.
                    var onClick = composer.R()
                    if (onClick === empty) {
                        onClick = CardClickAction(11)
                        composer.o0(onClick)
                    }
                    val clickAction = onClick as Function0<*>
                    val sized = androidx.compose.foundation.layout.b_2.h(
                            androidx.compose.foundation.layout.b_2.q(modifier, width), height)
                    var onFocus = composer.R()
                    if (onFocus === empty) {
                        onFocus = FocusChangeAction(11)
                        composer.o0(onFocus)
                    }
                    val focusModifier = b2.d_2.b(sized, onFocus as Function1<*, *>)
                    val cardShape = x5.m_2.e(shape, 6)
                    val colorsLocal = ThemeLocals.colors
                    // The card's container colors come from x5.m_2.b, called with cardSurface for
                    // both of its first two values. The card shape comes from the captured shape
                    // through x5.m_2.e.
                    x5.g1_2.c(clickAction, focusModifier, null, cardShape,
                            x5.m_2.b((composer.j(colorsLocal) as AppColors).cardSurface,
                                    (composer.j(colorsLocal) as AppColors).cardSurface, composer, 0, 58), null, null, null,
                            null, q1.x_2.d(-1611879254, CardContent(shape, depthStyle, 0), composer), composer, 805306374, 484)
                } else {
                    composer.X()
                }
                Unit
            }
            14 -> {
                // Kind 14 draws the catalog order header: the title, a subtitle, and a row pairing
                // the follow-addons label and description with a switch bound to the view model's
                // followAddonsOrder.
                val viewModel = owner as HomeCatalogOrderViewModel
                val uiState = captured as g1.d3_2<*>
                val changed = p3 as Int
                val composer = p2 as g1.k0_2
                if (composer.U(changed and 1, (changed and 0x11) != 16)) {
                    val title = t6.g_2.C(R.string.catalog_order_title, composer)
                    val typographyLocal = x5.k2_2.a
                    val titleStyle = (composer.j(typographyLocal) as x5.j2_2).d
                    val colorsLocal = ThemeLocals.colors
                    x5.i2_2.b(title, null, (composer.j(colorsLocal) as AppColors).textPrimary, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, titleStyle, composer, 0, 0, 65530)
                    val spacing = SpacingTokens.current
                    // kotlinx.coroutines.a_2.e receives the modifier, a spacing value and a string
                    // resource, and its String result is drawn as text. The same call with
                    // extraLarge spacing yields followLabel.
                    val subtitle = kotlinx.coroutines.a_2.e(modifier, spacing.medium, composer,
                            R.string.catalog_order_subtitle, composer)
                    val bodyStyle = (composer.j(typographyLocal) as x5.j2_2).k
                    x5.i2_2.b(subtitle, null, (composer.j(colorsLocal) as AppColors).textSecondary, 0L, null, null, 0L, null, 0L,
                            0, false, 0, 0, null, bodyStyle, composer, 0, 0, 65530)
                    val followLabel = kotlinx.coroutines.a_2.e(modifier, spacing.extraLarge, composer,
                            R.string.catalog_order_follow_addons, composer)
                    val rowModifier = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
                    // Inside the row, the text column gets weight 1.0 with true as the second
                    // argument to e0.b1. It is closed by the first p(true) before the switch is
                    // emitted, so the switch sits beside the column rather than inside it.
                    val rowPolicy = e0.u1_2.a(e0.i_2.g, rowAlignment, composer, 54)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val nodeModifier = w1.a_2.c(composer, rowModifier)
                    val nodeFactory = w2.i_2.b
                    composer.h0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.r0()
                    }
                    val setPolicy = w2.i_2.f
                    g1.h_2.H(composer, rowPolicy, setPolicy)
                    val setLocalMap = w2.i_2.e
                    g1.h_2.H(composer, localMap, setLocalMap)
                    val setKeyHash = w2.i_2.g
                    g1.h_2.H(composer, keyHash, setKeyHash)
                    val applyKeyHash = w2.i_2.h
                    g1.h_2.C(composer, applyKeyHash)
                    val setModifier = w2.i_2.d
                    g1.h_2.H(composer, nodeModifier, setModifier)
                    if (!(1.0f > 0.0)) {
                        f0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val weight = 1.0f.coerceAtMost(Float.MAX_VALUE)
                    val weighted = e0.b1(weight, true)
                    val columnPolicy = e0.y_2.a(e0.i_2.c, columnAlignment, composer, 0)
                    val columnKeyHash = composer.T.hashCode()
                    val columnLocalMap = composer.l()
                    val columnModifier = w1.a_2.c(composer, weighted)
                    composer.h0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.r0()
                    }
                    g1.h_2.H(composer, columnPolicy, setPolicy)
                    g1.h_2.H(composer, columnLocalMap, setLocalMap)
                    m0.e1_2.x(columnKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    g1.h_2.H(composer, columnModifier, setModifier)
                    val labelStyle = (composer.j(typographyLocal) as x5.j2_2).h
                    x5.i2_2.b(followLabel, null, (composer.j(colorsLocal) as AppColors).textPrimary, 0L, null, null, 0L, null,
                            0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 65530)
                    val followDescription = t6.g_2.C(R.string.catalog_order_follow_addons_desc, composer)
                    val descriptionStyle = (composer.j(typographyLocal) as x5.j2_2).l_2
                    x5.i2_2.b(followDescription, null, (composer.j(colorsLocal) as AppColors).textSecondary, 0L, null, null,
                            0L, null, 0L, 0, false, 0, 0, null, descriptionStyle, composer, 0, 0, 65530)
                    composer.p(true)
                    // The switch's checked value is read from uiState.value on each pass. Toggling
                    // relies on SettingsActions variant 17 updating the view model, which then
                    // changes this state.
                    val followAddons = (uiState.value as CatalogOrderUiState).followAddonsOrder
                    val viewModelChanged = composer.h(viewModel)
                    var onToggle = composer.R()
                    if (viewModelChanged || onToggle === empty) {
                        onToggle = SettingsActions(viewModel, 17)
                        composer.o0(onToggle)
                    }
                    val onCheckedChange = onToggle as Function1<*, *>
                    // The semantics block, LabelSemantics variant 3, captures followLabel. It is
                    // rebuilt when composer.f(followLabel) is true, so a changed label string is
                    // announced.
                    val labelChanged = composer.f(followLabel)
                    var semantics = composer.R()
                    if (labelChanged || semantics === empty) {
                        semantics = LabelSemantics(followLabel, 3)
                        composer.o0(semantics)
                    }
                    val switchModifier = e3.r_2.a(modifier, false, semantics as Function1<*, *>)
                    val checkedThumb = (composer.j(colorsLocal) as AppColors).accent
                    // The checked thumb is the accent color. The checked track is the accent with
                    // 0.5f passed to d2.a0_2.b. The checked border and the disabled checked border
                    // are both the transparent value.
                    val checkedTrack = d2.a0_2.b((composer.j(colorsLocal) as AppColors).accent, 0.5f)
                    val transparent = d2.a0_2.k
                    val checkedIcon = d1.x_2.d(f1.u_2.p, composer)
                    val uncheckedThumb = d1.x_2.d(f1.u_2.w, composer)
                    val uncheckedTrack = d1.x_2.d(f1.u_2.z, composer)
                    val uncheckedBorder = d1.x_2.d(f1.u_2.v, composer)
                    val uncheckedIcon = d1.x_2.d(f1.u_2.y, composer)
                    val disabledThumbBase = d2.a0_2.b(d1.x_2.d(f1.u_2.a, composer), f1.u_2.b)
                    val colorSchemeLocal = d1.x_2.a
                    // Each disabled color is built the same way: a base color passed with an
                    // f1.u_2 alpha to d2.a0_2.b, then combined with the color scheme's p value
                    // through d2.h0_2.k.
                    val disabledCheckedThumb = d2.h0_2.k(disabledThumbBase, (composer.j(colorSchemeLocal) as d1.w_2).p)
                    val disabledTrackBase = d1.x_2.d(f1.u_2.e, composer)
                    val disabledTrackAlpha = f1.u_2.f
                    val disabledCheckedTrack = d2.h0_2.k(d2.a0_2.b(disabledTrackBase, disabledTrackAlpha),
                            (composer.j(colorSchemeLocal) as d1.w_2).p)
                    val disabledCheckedIcon = d2.h0_2.k(d2.a0_2.b(d1.x_2.d(f1.u_2.c, composer), f1.u_2.d),
                            (composer.j(colorSchemeLocal) as d1.w_2).p)
                    val disabledUncheckedThumb = d2.h0_2.k(d2.a0_2.b(d1.x_2.d(f1.u_2.g, composer), f1.u_2.h),
                            (composer.j(colorSchemeLocal) as d1.w_2).p)
                    val disabledUncheckedTrack = d2.h0_2.k(d2.a0_2.b(d1.x_2.d(f1.u_2.k, composer), disabledTrackAlpha),
                            (composer.j(colorSchemeLocal) as d1.w_2).p)
                    val disabledUncheckedBorder = d2.h0_2.k(d2.a0_2.b(d1.x_2.d(f1.u_2.l, composer), disabledTrackAlpha),
                            (composer.j(colorSchemeLocal) as d1.w_2).p)
                    val disabledUncheckedIcon = d2.h0_2.k(d2.a0_2.b(d1.x_2.d(f1.u_2.i, composer), f1.u_2.j),
                            (composer.j(colorSchemeLocal) as d1.w_2).p)
                    d1.a2_2.a(followAddons, onCheckedChange, switchModifier, false,
                            d1.y1_2(checkedThumb, checkedTrack, transparent, checkedIcon, uncheckedThumb, uncheckedTrack,
                                    uncheckedBorder, uncheckedIcon, disabledCheckedThumb, disabledCheckedTrack, transparent,
                                    disabledCheckedIcon, disabledUncheckedThumb, disabledUncheckedTrack,
                                    disabledUncheckedBorder, disabledUncheckedIcon), composer, 0)
                    // This p(true) closes the row that holds the text column and the switch. The
                    // branch draws nothing after it.
                    composer.p(true)
                } else {
                    composer.X()
                }
                Unit
            }
            15 -> importModeOptions(p1, p2, p3)
            16 -> collectionTabContent(p1, p2, p3)
            17 -> {
                val viewModel = owner as CollectionsViewModel
                val uiState = captured as g1.i1_2<*>
                // Kind 17 is a focus callback. p1 and p2 are the row and column as Int, and p3 is
                // the item id, so the callback's argument order must match these casts.
                val row = p1 as Int
                val column = p2 as Int
                val itemId = p3 as String
                // The tab index is read from uiState at call time. A focus event that arrives
                // after a tab switch is stored under the newly selected tab.
                val tabIndex = (uiState.value as CollectionsUiState).selectedTabIndex
                val position = TabFocusPosition(itemId, row, column, true)
                // Remembers the focused item per tab; the map is replaced only when the position changed.
                viewModel.focusPositions.update { positions ->
                    if (positions[tabIndex] != position) positions + (tabIndex to position) else positions
                }
                Unit
            }
            18 -> animatedPositionModifier(p1, p2, p3)
            19 -> commentCard(p1, p2, p3)
            else -> {
                // The fallback branch runs caller-supplied list content. A z.d_2 builder is stored
                // once, refilled by content on each pass, and then rendered with the captured
                // z.c_2 state.
                val content = owner as Function1<Any?, Any?>
                val listState = captured as z.c_2
                val changed = p3 as Int
                val composer = p2 as g1.k0_2
                if (composer.U(changed and 1, (changed and 0x11) != 16)) {
                    var scope = composer.R()
                    if (scope === empty) {
                        scope = z.d_2()
                        composer.o0(scope)
                    }
                    val builder = scope as z.d_2
                    // The builder survives across passes, so builder.a is cleared before content
                    // runs again. Without the clear, entries added on earlier passes would still
                    // be present when it renders.
                    builder.a.clear()
                    content.invoke(builder)
                    builder.a(listState, composer, 0)
                } else {
                    composer.X()
                }
                Unit
            }
        }
    }
}
