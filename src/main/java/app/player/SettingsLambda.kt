/*
 * Seven Compose content bodies share one class, and the integer kind picks which body invoke runs.
 * Each constructor fills the same six immutable fields. Five constructors fix kind at 0, 1, 2, 5
 * or 6, and the general constructor takes any kind, including 3 and 4. invoke casts the fields
 * back to the types its branch expects and builds UI through the composer passed as its second
 * argument. Kind 5 returns a modifier built on the receiver. Every other branch returns Unit, and
 * any kind outside 0 to 5 takes the last branch.
 */
package app.player

import callbacks.StateLambda
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import dialogs.DialogComponents
import app.ui.ThemeEditorUi
import input.KeyEventHandler
import input.KeyHoldElement
import input.PressState
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.EmptyCoroutineContext
import rows.ReferencePairLambda
import app.coroutines.RowSource
import semantics.SemanticsLambda
import settings.ActionPairLambda
import settings.ModifierFactory
import settings.VisibilityTransition
import swatch.ThemeSwatch
import app.design.tokens.ColorPalette
import theme.Dimens
import theme.NuvioColors
import theme.ThemeLocals

/**
 * Composable content bodies shared by several screens; [kind] selects which one runs.
 */
class SettingsLambda : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke. The dedicated constructors set it to 0, 1, 2, 5 or 6, and the
     * general constructor stores whatever it is given.
     */
    @JvmField val kind: Int
    /**
     * Its meaning depends on kind: a list of focus requesters (0), the theme colors (1), the
     * confirm focus requester (2), the title text (3), the color palette (4), the key-event
     * callback (5) or a nullable message (6). secondary is the retry-focus state, hex-change
     * callback, cancel focus requester, content-color state, theme, pending-press source or cancel
     * callback, in the same order.
     */
    @JvmField val primary: Any?
    @JvmField val secondary: Any?
    @JvmField val action: Any?
    @JvmField val flag: Boolean
    /**
     * Its meaning also depends on kind: the retrying state (0), the visibility state (1), the
     * cancel callback (2), the focused state (3 and 4), the settings callback (5) or the confirm
     * focus requester (6). action and flag follow the same per-kind pattern, and invoke interprets
     * flag differently in each branch.
     */
    @JvmField val state: Any?

    constructor(action: Any?, flag: Boolean, primary: Any?, secondary: Any?, state: g1.i1_2<*>?, kind: Int) {
        this.kind = kind
        this.action = action
        this.flag = flag
        this.primary = primary
        this.secondary = secondary
        this.state = state
    }

    /**
     * Builds the kind 0 retry-button body. focusRequesters must hold at least one element, because
     * invoke reads index 0.
     */
    constructor(action: Function0<*>, flag: Boolean, primary: List<*>, state: g1.i1_2<*>, secondary: g1.i1_2<*>) {
        this.kind = 0
        this.action = action
        this.flag = flag
        this.primary = primary
        this.state = state
        this.secondary = secondary
    }

    /**
     * Builds the kind 1 body, which shows the theme editor according to the visibility state.
     */
    constructor(primary: CustomThemeColors, state: g1.i1_2<*>, action: Function0<*>, secondary: Function1<*, *>, flag: Boolean) {
        this.kind = 1
        this.primary = primary
        this.secondary = secondary
        this.action = action
        this.flag = flag
        this.state = state
    }

    /**
     * Builds the kind 2 body: help sections followed by a row with a confirm button and a cancel
     * button.
     */
    constructor(action: Function0<*>, primary: b2.z_2, state: Function0<*>, secondary: b2.z_2, flag: Boolean) {
        this.kind = 2
        this.action = action
        this.primary = primary
        this.state = state
        this.secondary = secondary
        this.flag = flag
    }

    /**
     * Builds the kind 5 body, which turns the receiver modifier into one that handles key events.
     */
    constructor(primary: Function1<*, *>, state: Function1<*, *>, secondary: RowSource, action: Function0<*>, flag: Boolean) {
        this.kind = 5
        this.primary = primary
        this.state = state
        this.secondary = secondary
        this.action = action
        this.flag = flag
    }

    /**
     * Builds the kind 6 body: an optional message banner above confirm and cancel buttons.
     */
    constructor(primary: String?, flag: Boolean, state: b2.z_2, action: Function0<*>, secondary: Function0<*>) {
        this.kind = 6
        this.primary = primary
        this.flag = flag
        this.state = state
        this.action = action
        this.secondary = secondary
    }

    /**
     * The argument order matches the Function3 that callers use. receiver is read only by kind 5,
     * composerArg is cast to g1.n_2 and g1.k0_2 in every branch, and changedArg is cast to Int in
     * every branch except kind 5.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val rowAlignment = w1.b_2.j
        // Used as the marker value. Each cached object below is built and handed to o0 only when
        // R() returns this marker, or when the branch's change checks report true.
        val empty = g1.m_2.a
        val modifier = w1.n_2.b
        // Every branch opens with the same guard: composerImpl.U(flags and 1, (flags and 0x11) !=
        // 16). For example, flags = 0x10 gives 0x10 and 0x11 = 16, so the second argument is
        // false. flags = 0x11 gives 17, so it is true. When U returns false, the branch calls X()
        // and draws nothing.
        when (kind) {
            0 -> {
                val onRetry = action as Function0<*>
                val focusRequesters = primary as List<*>
                val isRetrying = state as g1.i1_2<*>
                val retryButtonFocusedState = secondary as g1.i1_2<*>
                val composer = composerArg as g1.n_2
                val flags = changedArg as Int
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(flags and 1, (flags and 0x11) != 16)) {
                    var onFocusChanged = composerImpl.R()
                    // Only the marker test causes a rebuild here, with no change check. So the
                    // lambda keeps the isRetrying and retryButtonFocusedState objects it was first
                    // built with, even if a later call passes different ones.
                    if (onFocusChanged === empty) {
                        onFocusChanged = StatePairLambda(isRetrying, retryButtonFocusedState, 0)
                        composerImpl.o0(onFocusChanged)
                    }
                    // Throws if focusRequesters is empty or if its first element is not a b2.z_2.
                    val focusModifier = b2.d_2.d(modifier, focusRequesters[0] as b2.z_2)
                    var focusChange = composerImpl.R()
                    if (focusChange === empty) {
                        focusChange = FocusChangeLambda(13, retryButtonFocusedState)
                        composerImpl.o0(focusChange)
                    }
                    // Two remembered lambdas are involved. FocusChangeLambda is attached to the
                    // modifier, and StatePairLambda is passed straight to ActionButton as its
                    // third argument.
                    val buttonModifier = b2.d_2.b(focusModifier, focusChange as Function1<*, *>)
                    ThemeEditorUi.ActionButton(onRetry, flag, onFocusChanged as Function1<*, *>, buttonModifier, composer, 384)
                } else {
                    composerImpl.X()
                }
                return Unit
            }
            1 -> {
                val theme = primary as CustomThemeColors
                val onHexChanged = secondary as Function1<*, *>
                val onDismiss = action as Function0<*>
                val isVisible = state as g1.i1_2<*>
                val composer = composerArg as g1.n_2
                val flags = changedArg as Int
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(flags and 1, (flags and 0x11) != 16)) {
                    // The visibility state must hold a Boolean, because the cast fails otherwise.
                    // The value is read here, once per invocation.
                    val visible = isVisible.getValue() as Boolean
                    val onHide: Function1<*, *>?
                    if (flag) {
                        composerImpl.d0(-77225821)
                        val stateChanged = composerImpl.f(isVisible)
                        var hideCallback = composerImpl.R()
                        // composerImpl.f(isVisible) reports whether the state argument changed.
                        // The hide callback is rebuilt on that change or on the marker, so it
                        // always captures the current isVisible.
                        if (stateChanged || hideCallback === empty) {
                            hideCallback = StateLambda(26, isVisible)
                            composerImpl.o0(hideCallback)
                        }
                        onHide = hideCallback as Function1<*, *>
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-77192838)
                        composerImpl.p(false)
                        onHide = null
                    }
                    // When flag is false, the hide callback passed on is null.
                    VisibilityTransition(theme, visible, onHexChanged, onDismiss, onHide, composer, 0)
                } else {
                    composerImpl.X()
                }
                return Unit
            }
            2 -> {
                val onConfirm = action as Function0<*>
                val confirmFocusRequester = primary as b2.z_2
                val onCancel = state as Function0<*>
                val cancelFocusRequester = secondary as b2.z_2
                val composer = composerArg as g1.n_2
                val flags = changedArg as Int
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(flags and 1, (flags and 0x11) != 16)) {
                    val columnModifier = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
                    val spacing = Dimens.spacing
                    // The column stacks its children with itemSpacing between them, using the
                    // alignment w1.b_2.m.
                    val columnPolicy = e0.y_2.a(e0.i_2.g(spacing.itemSpacing), w1.b_2.m, composer, 0)
                    val columnHash = java.lang.Long.hashCode(composerImpl.T)
                    val columnLocals = composerImpl.l()
                    val columnMaterialized = w1.a_2.c(composer, columnModifier)
                    val nodeFactory = w2.i_2.b
                    // Node-opening sequence, repeated for every layout in this class. First h0().
                    // Then k(nodeFactory) when S is true, otherwise r0(). Then the measure policy,
                    // locals, hash and materialized modifier are written through g1.h_2.H, with
                    // the hash applied by g1.h_2.C. Each node stays open until a matching p(true).
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    val setMeasurePolicy = w2.i_2.f
                    g1.h_2.H(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = w2.i_2.e
                    g1.h_2.H(composer, columnLocals, setLocals)
                    val setHash = w2.i_2.g
                    g1.h_2.H(composer, columnHash, setHash)
                    val applyHash = w2.i_2.h
                    g1.h_2.C(composer, applyHash)
                    val setModifier = w2.i_2.d
                    g1.h_2.H(composer, columnMaterialized, setModifier)
                    // Three HelpSection calls, each with a title and a body read from string
                    // resources, become the column's children in this order.
                    ModifierFactory.HelpSection(t6.g_2.C(com.sysalin.livetv.R.string.sentry_help_title, composer),
                        t6.g_2.C(com.sysalin.livetv.R.string.sentry_help_body, composer), composer, 0)
                    ModifierFactory.HelpSection(t6.g_2.C(com.sysalin.livetv.R.string.sentry_sent_title, composer),
                        t6.g_2.C(com.sysalin.livetv.R.string.sentry_sent_body, composer), composer, 0)
                    ModifierFactory.HelpSection(t6.g_2.C(com.sysalin.livetv.R.string.sentry_not_sent_title, composer),
                        t6.g_2.C(com.sysalin.livetv.R.string.sentry_not_sent_body, composer), composer, 0)
                    // Closes the column. The spacer and the button row that follow are therefore
                    // siblings of the column, not children of it.
                    composerImpl.p(true)
                    // The gap between the help text and the buttons is spacing.sectionSpacing.
                    e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, spacing.sectionSpacing))
                    val rowModifier = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
                    val rowPolicy = e0.u1_2.a(e0.i_2.g(spacing.itemSpacing), rowAlignment, composer, 0)
                    val rowHash = java.lang.Long.hashCode(composerImpl.T)
                    val rowLocals = composerImpl.l()
                    val rowMaterialized = w1.a_2.c(composer, rowModifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composer, rowPolicy, setMeasurePolicy)
                    g1.h_2.H(composer, rowLocals, setLocals)
                    // The row writes its hash and applies it through this single call, instead of
                    // the separate H and C calls the column used.
                    m0.e1_2.x(rowHash, composer, setHash, composer, applyHash)
                    g1.h_2.H(composer, rowMaterialized, setModifier)
                    // Both buttons get the same e0.x1_2.a(modifier, 1.0f) modifier. Only the
                    // confirm button also gets confirmFocusRequester. Both use the surface and
                    // textPrimary colors from ThemeLocals.localColors.
                    val confirmModifier = b2.d_2.d(e0.x1_2.a(modifier, 1.0f), confirmFocusRequester)
                    val colorsLocal = ThemeLocals.localColors
                    x5.g1_2.a(onConfirm, confirmModifier, false, null, null,
                        x5.f_2.b((composerImpl.j(colorsLocal) as NuvioColors).surface,
                            (composerImpl.j(colorsLocal) as NuvioColors).textPrimary, 0L, 0L, 0L, 0L, composer, 252),
                        null, null, q1.x_2.d(1627958197, FlagContentLambda(flag, 9), composer), composer, 0, 384, 3964)
                    // The cancel button does not call onCancel directly. It calls an
                    // ActionPairLambda built from both callbacks, which is rebuilt whenever either
                    // callback changes. The `or` operator evaluates both f() checks.
                    val actionsChanged = composerImpl.f(onCancel) or composerImpl.f(onConfirm)
                    var cancelAction = composerImpl.R()
                    if (actionsChanged || cancelAction === empty) {
                        cancelAction = ActionPairLambda(onCancel, onConfirm, 2)
                        composerImpl.o0(cancelAction)
                    }
                    x5.g1_2.a(cancelAction as Function0<*>, b2.d_2.d(e0.x1_2.a(modifier, 1.0f), cancelFocusRequester), false, null, null,
                        x5.f_2.b((composerImpl.j(colorsLocal) as NuvioColors).surface,
                            (composerImpl.j(colorsLocal) as NuvioColors).textPrimary, 0L, 0L, 0L, 0L, composer, 252),
                        null, null, q1.x_2.d(-818948180, FlagContentLambda(flag, 10), composer), composer, 0, 384, 3964)
                    // Closes the button row opened for this branch.
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
                return Unit
            }
            3 -> {
                val icon = action as j2.e_2?
                val title = primary as String
                val contentColorState = secondary as g1.d3_2<*>
                val isFocused = state as g1.i1_2<*>
                val composer = composerArg as g1.n_2
                val flags = changedArg as Int
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(flags and 1, (flags and 0x11) != 16)) {
                    // The row is padded by 18 and 10, and its children are centered vertically.
                    val rowModifier = e0.b_2.v(modifier, 18f, 10f)
                    val centerVertically = w1.b_2.k
                    val rowPolicy = e0.u1_2.a(e0.i_2.a, centerVertically, composer, 48)
                    val rowHash = java.lang.Long.hashCode(composerImpl.T)
                    val rowLocals = composerImpl.l()
                    val rowMaterialized = w1.a_2.c(composer, rowModifier)
                    val nodeFactory = w2.i_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composer, rowPolicy, w2.i_2.f)
                    g1.h_2.H(composer, rowLocals, w2.i_2.e)
                    g1.h_2.H(composer, rowHash, w2.i_2.g)
                    g1.h_2.C(composer, w2.i_2.h)
                    g1.h_2.H(composer, rowMaterialized, w2.i_2.d)
                    // When icon is null, only an empty d0/p(false) group is recorded. The 16-size
                    // icon and the contentPadding spacer appear only when icon is not null.
                    if (icon != null) {
                        composerImpl.d0(-964723258)
                        val tint = (contentColorState.getValue() as d2.a0_2).a
                        x5.l0_2.b(icon, null, androidx.compose.foundation.layout.b_2.n(modifier, 16f), tint, composer, 432, 0)
                        e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.q(modifier, Dimens.spacing.contentPadding))
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-964427270)
                        composerImpl.p(false)
                    }
                    val typographyLocal = x5.k2_2.a
                    // The font-weight argument is l3.t_2.n only when flag is false and the focused
                    // state is false. For example, flag = false with isFocused = true selects
                    // l3.t_2.o. The focused state must hold a Boolean.
                    val textStyle = h3.t0_2.a((composerImpl.j(typographyLocal) as x5.j2_2).i, 0L, 0L,
                        if (!flag && !(isFocused.getValue() as Boolean)) l3.t_2.n else l3.t_2.o, null, 0L, 0L,
                        null, 0, 0, 0L, null, null, 16777211)
                    // The title's color is read from contentColorState again here, so the icon and
                    // the text both use the current color value.
                    x5.i2_2.b(title, null, (contentColorState.getValue() as d2.a0_2).a, 0L, null, null, 0L, null, 0L, 2, false, 1, 0,
                        null, textStyle, composer, 0, 3120, 55290)
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
                return Unit
            }
            4 -> {
                val label = action as String
                val palette = primary as ColorPalette
                val theme = secondary as AppTheme
                val isFocused = state as g1.i1_2<*>
                val composer = composerArg as g1.n_2
                val flags = changedArg as Int
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(flags and 1, (flags and 0x11) != 16)) {
                    val cardModifier = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
                    // The semantics block captures label and flag. It is rebuilt when either one
                    // changes, so the announced selection always follows the current flag.
                    val semanticsChanged = composerImpl.f(label) or composerImpl.g(flag)
                    var semanticsBlock = composerImpl.R()
                    if (semanticsChanged || semanticsBlock === empty) {
                        semanticsBlock = SemanticsLambda(label, flag, 3)
                        composerImpl.o0(semanticsBlock)
                    }
                    val properties = semanticsBlock as Function1<*, *>
                    val semanticsModifier = cardModifier.d(e3.c_2(properties))
                    val spacing = Dimens.spacing
                    val paddedModifier = e0.b_2.v(semanticsModifier, spacing.contentPadding, spacing.itemSpacing)
                    val centerHorizontally = w1.b_2.n
                    val columnPolicy = e0.y_2.a(e0.i_2.c, centerHorizontally, composer, 48)
                    val columnHash = java.lang.Long.hashCode(composerImpl.T)
                    val columnLocals = composerImpl.l()
                    val columnMaterialized = w1.a_2.c(composer, paddedModifier)
                    val nodeFactory = w2.i_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    val setMeasurePolicy = w2.i_2.f
                    g1.h_2.H(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = w2.i_2.e
                    g1.h_2.H(composer, columnLocals, setLocals)
                    val setHash = w2.i_2.g
                    g1.h_2.H(composer, columnHash, setHash)
                    val applyHash = w2.i_2.h
                    g1.h_2.C(composer, applyHash)
                    val setModifier = w2.i_2.d
                    g1.h_2.H(composer, columnMaterialized, setModifier)
                    // The swatch is a 40-size box, shaped with l0.g_2.a, filled with the brush
                    // ThemeSwatch.brushFor(palette), and aligned with w1.b_2.e.
                    val swatchModifier = y.l.f(a2.j_2.b(androidx.compose.foundation.layout.b_2.n(modifier, 40f), l0.g_2.a),
                        ThemeSwatch.brushFor(palette), null, 6)
                    val boxPolicy = e0.q_2.d(w1.b_2.e, false)
                    val boxHash = java.lang.Long.hashCode(composerImpl.T)
                    val boxLocals = composerImpl.l()
                    val boxMaterialized = w1.a_2.c(composer, swatchModifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composer, boxPolicy, setMeasurePolicy)
                    g1.h_2.H(composer, boxLocals, setLocals)
                    m0.e1_2.x(boxHash, composer, setHash, composer, applyHash)
                    g1.h_2.H(composer, boxMaterialized, setModifier)
                    // The 20-size check icon, tinted with palette.accent and labelled from the
                    // cd_selected string resource, is drawn only when flag is true.
                    if (flag) {
                        composerImpl.d0(-1289864089)
                        val checkIcon = ya.g0_2.c()
                        val description = t6.g_2.C(com.sysalin.livetv.R.string.cd_selected, composer)
                        val tint = palette.accent
                        x5.l0_2.b(checkIcon, description, androidx.compose.foundation.layout.b_2.n(modifier, 20f), tint, composer, 384, 0)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-1289580036)
                        composerImpl.p(false)
                    }
                    // Closes the swatch box. The spacer and the theme name after it therefore sit
                    // in the outer column.
                    composerImpl.p(true)
                    e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, spacing.contentPadding))
                    val themeName = ModifierFactory.themeName(theme, composer)
                    val typographyLocal = x5.k2_2.a
                    val textStyle = (composerImpl.j(typographyLocal) as x5.j2_2).n
                    val textColor: Long
                    // The text uses textSecondary only when the card is neither focused nor
                    // flagged. For example, isFocused = false with flag = true gives textPrimary.
                    // Both branches open a group that the single p(false) below closes.
                    if (!(isFocused.getValue() as Boolean) && !flag) {
                        composerImpl.d0(-545620147)
                        textColor = (composerImpl.j(ThemeLocals.localColors) as NuvioColors).textSecondary.value
                    } else {
                        composerImpl.d0(-545621269)
                        textColor = (composerImpl.j(ThemeLocals.localColors) as NuvioColors).textPrimary.value
                    }
                    composerImpl.p(false)
                    x5.i2_2.b(themeName, null, textColor, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null, textStyle, composer, 0, 3072,
                        57338)
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
                return Unit
            }
            5 -> {
                // Unlike the other branches, this one has no U/X guard and reads no changed flags.
                // It runs its whole body inside the d0(680161261)…p(false) group every time.
                val onKeyEvent = primary as Function1<*, *>
                val onSettingsTriggered = state as Function1<*, *>
                val pendingLongPressFlag = secondary as RowSource
                val onLongPress = action as Function0<*>
                val baseModifier = receiver as w1.q_2
                val composer = composerArg as g1.n_2
                val composerImpl = composer as g1.k0_2
                composerImpl.d0(680161261)
                val density = composerImpl.j(x2.l1_2.h) as t3.c_2
                // The coroutine scope is created only on the marker, from EmptyCoroutineContext,
                // and is then shared with the key handler.
                var scopeValue = composerImpl.R()
                if (scopeValue === empty) {
                    scopeValue = g1.e0_2.i(EmptyCoroutineContext, composerImpl)
                    composerImpl.o0(scopeValue)
                }
                val scope = scopeValue as CoroutineScope
                var firstValue = composerImpl.R()
                if (firstValue === empty) {
                    // The two null AtomicReferences, the press state starting at PressState.None,
                    // the counter starting at 0 and the handled flag starting at false are each
                    // built only on the marker. They are mutable holders shared by the key handler
                    // and the callback below.
                    firstValue = AtomicReference<Any?>(null)
                    composerImpl.o0(firstValue)
                }
                val firstReference = firstValue as AtomicReference<*>
                var secondValue = composerImpl.R()
                if (secondValue === empty) {
                    secondValue = AtomicReference<Any?>(null)
                    composerImpl.o0(secondValue)
                }
                val secondReference = secondValue as AtomicReference<*>
                var pressValue = composerImpl.R()
                if (pressValue === empty) {
                    pressValue = AtomicReference<Any?>(PressState.None)
                    composerImpl.o0(pressValue)
                }
                val pressState = pressValue as AtomicReference<*>
                var counterValue = composerImpl.R()
                if (counterValue === empty) {
                    counterValue = AtomicInteger(0)
                    composerImpl.o0(counterValue)
                }
                val pressCounter = counterValue as AtomicInteger
                var handledValue = composerImpl.R()
                if (handledValue === empty) {
                    handledValue = AtomicReference<Any?>(false)
                    composerImpl.o0(handledValue)
                }
                val handledReference = handledValue as AtomicReference<*>
                // The callback captures both AtomicReferences and is registered through g1.e0_2.b
                // with Unit as its key. It is rebuilt only when either reference object changes.
                val referencesChanged = composerImpl.h(firstReference) or composerImpl.h(secondReference)
                var disposeCallback = composerImpl.R()
                if (referencesChanged || disposeCallback === empty) {
                    disposeCallback = ReferencePairLambda(firstReference, secondReference, 21)
                    composerImpl.o0(disposeCallback)
                }
                g1.e0_2.b(Unit, disposeCallback as Function1<*, *>, composerImpl)
                // Using `or` rather than `||` makes every check run, so each input, including the
                // constants 3200.0f, 0.048f and 160L, is compared on every invocation. The handler
                // is rebuilt when any check reports true.
                val handlerChanged = composerImpl.h(handledReference) or composerImpl.f(onKeyEvent) or composerImpl.h(pressState) or
                    composerImpl.h(pressCounter) or composerImpl.h(firstReference) or composerImpl.h(secondReference) or
                    composerImpl.f(onSettingsTriggered) or composerImpl.h(pendingLongPressFlag) or composerImpl.f(onLongPress) or
                    composerImpl.f(density) or composerImpl.c(3200.0f) or composerImpl.h(scope) or composerImpl.c(0.048f) or
                    composerImpl.e(160L)
                var handler = composerImpl.R()
                if (handlerChanged || handler === empty) {
                    // The handler receives all the shared holders together with both callbacks,
                    // the density read from x2.l1_2.h and the remembered scope.
                    val keyHandler = KeyEventHandler(pressState, pressCounter, firstReference, pendingLongPressFlag, onLongPress, density,
                        scope, secondReference, onSettingsTriggered, handledReference, onKeyEvent)
                    composerImpl.o0(keyHandler)
                    handler = keyHandler
                }
                // The result is built on the receiver, so kind 5 must be invoked with a w1.q_2
                // receiver.
                var result = o2.d_2.e(baseModifier, handler as Function1<*, *>)
                // When flag is true, the result is additionally chained with a KeyHoldElement of
                // Long.MAX_VALUE.
                if (flag) {
                    result = w1.a_2.a(result, KeyHoldElement(Long.MAX_VALUE))
                }
                composerImpl.p(false)
                // This is the only branch that returns a modifier instead of Unit.
                return result
            }
            else -> {
                // Handles kind 6 and any other kind not matched above, so an unexpected kind with
                // mismatched fields fails in these casts.
                val message = primary as String?
                val confirmFocusRequester = state as b2.z_2
                val onConfirm = action as Function0<*>
                val onCancel = secondary as Function0<*>
                val composer = composerArg as g1.n_2
                val flags = changedArg as Int
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(flags and 1, (flags and 0x11) != 16)) {
                    // A null message records only an empty group. A non-null message is shown in a
                    // MessageBanner with fixed colors above the buttons.
                    if (message == null) {
                        composerImpl.d0(1227648078)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(1227648079)
                        DialogComponents.MessageBanner(message, d2.h0_2.c(868624424), d2.h0_2.e(4294937216L), composer, 432)
                        composerImpl.p(false)
                    }
                    val rowModifier = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
                    val rowPolicy = e0.u1_2.a(e0.i_2.g(Dimens.spacing.itemSpacing), rowAlignment, composer, 0)
                    val rowHash = java.lang.Long.hashCode(composerImpl.T)
                    val rowLocals = composerImpl.l()
                    val rowMaterialized = w1.a_2.c(composer, rowModifier)
                    val nodeFactory = w2.i_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composer, rowPolicy, w2.i_2.f)
                    g1.h_2.H(composer, rowLocals, w2.i_2.e)
                    g1.h_2.H(composer, rowHash, w2.i_2.g)
                    g1.h_2.C(composer, w2.i_2.h)
                    g1.h_2.H(composer, rowMaterialized, w2.i_2.d)
                    // Both buttons are enabled only while flag is false. The cancel button's
                    // content also receives flag, through FlagContentLambda.
                    val enabled = !flag
                    val confirmModifier = b2.d_2.d(e0.x1_2.a(modifier, 1.0f), confirmFocusRequester)
                    val colorsLocal = ThemeLocals.localColors
                    x5.g1_2.a(onConfirm, confirmModifier, enabled, null, null,
                        x5.f_2.b((composerImpl.j(colorsLocal) as NuvioColors).surface,
                            (composerImpl.j(colorsLocal) as NuvioColors).textPrimary, 0L, 0L, 0L, 0L, composer, 252),
                        null, null, DialogComponents.confirmButtonContent, composer, 0, 384, 3956)
                    // Only the confirm button is tied to a focus requester. The cancel button
                    // calls onCancel directly and uses the same width modifier and colors as the
                    // confirm button.
                    x5.g1_2.a(onCancel, e0.x1_2.a(modifier, 1.0f), enabled, null, null,
                        x5.f_2.b((composerImpl.j(colorsLocal) as NuvioColors).surface,
                            (composerImpl.j(colorsLocal) as NuvioColors).textPrimary, 0L, 0L, 0L, 0L, composer, 252),
                        null, null, q1.x_2.d(-997072240, FlagContentLambda(flag, 16), composer), composer, 0, 384, 3956)
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
                return Unit
            }
        }
    }
}
