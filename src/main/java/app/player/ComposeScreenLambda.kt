/*
 * Holds eight untyped captured values plus a branch number. When invoked as a three-argument
 * function, it casts the second argument to the composer and the third to an Int, then emits one
 * composable body chosen by branch: a post-play recommendation transition, a profile copy-settings
 * list with cancel and apply buttons, a settings box with a scroll indicator, a focusable dialog
 * card with a footer, an expandable On Demand settings card, a contributor panel with an optional
 * QR image, or a filmography column. The secondary constructors fix the branch and spread their
 * typed arguments over the slots, and invoke casts each slot back, so a constructor and its branch
 * must agree on which slot holds which type. Every branch follows the same composer sequence: read
 * remembered values in a fixed order, rebuild them when their inputs change, and open and close
 * layout nodes and replace groups in matched pairs.
 */
package app.player

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.b_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import animation.AnimatedSlots
import com.sysalin.tv.domain.model.PersonDetail as CastDetails
import cast.ClearStateLambda
import com.sysalin.livetv.R
import components.CopySettingsApplyLambda
import components.DialogButtons
import components.MutableStateLambda
import composables.ComposableLambdas
import app.playback2.Contributor
import draw.ClipModifiers
import filmography.FilmographyViews
import focus.FocusHandle
import focus.FocusModifiers
import foundation.BasicElements
import foundation.ScrollPosition
import graphics.ColorValues
import d2.a1 as SolidFill
import com.ui.runtime.ComposeHelpers
import icons.IconCache
import app.ondemand.OnDemandStatus as ImportProgress
import io.sentry.d2_2
import layout.Arrangements
import layout.BoxPolicies
import layout.ColumnPolicies
import layout.PaddingModifiers
import layout.RowPolicies
import layout.WeightModifiers
import lazylist.ListState
import lazy.LazyLists as LazyColumns
import locals.SettingsLocalData
import locals.SettingsLocals
import x5.c_2 as BorderSpec
import tvmaterial.ButtonStyles
import material.CardStyles
import material.Surfaces
import widgets.Texts as TextComponents
import material.TypographyLocals
import androidx.compose.material3.Typography as TypographySet
import androidx.navigation.NavController as DetailNavigator
import node.NodeProperties
import palette.Palettes
import app.livetv2.LiveTvSettings as AppPreferences
import app.dispatch2.StringResources
import runtime.ComposeNodes
import runtime.ComposerApi
import runtime.ComposerConstants
import runtime.ComposerCore
import runtime.MutableIntValue
import screens.ContextActionLambda
import screens.ContributorDetails
import screens.ContributorLambdas
import screens.ContributorViews
import screens.DialogFooters
import app.ui.settings.ExpandableSettingsCard
import screens.ScrollIndicators
import app.ui.settings.StateToggleAction as SetToggleLambda
import screens.SettingsLocalValue
import app.ui.settings.StateToggleAction as StateToggleLambda
import app.ui.settings.StateToggleAction as ToggleStateLambda
import app.ui.actions.ScreenContent as OnDemandContentLambda
import app.ui3.LibraryViewModel as ImportSettings
import settings.NavigatorLambda
import shape.Shapes
import theme.AppColors
import theme.BorderFactory
import app.design.tokens.LayoutTokens
import app.design.tokens.SizeTokens
import theme.SpacingTokens
import theme.ThemeLocals
import ui.Alignments
import ui.EmptyModifier
import ui.ModifierMaterializer
import ui.UiModifier
import j2.d_2 as VectorIconBuilder
import androidx.compose.ui.graphics.ImageBitmap

/**
 * Composable lambda body shared by several screens; [branch] selects which body runs.
 */
class ComposeScreenLambda(
    val value1: Any?,
    val value7: Any?,
    val value8: Any?,
    val value6: Any?,
    val value2: Any?,
    val value3: Any?,
    val value4: Any?,
    val value5: Any?,

    val branch: Int
) : kotlin.jvm.functions.Function3<Any?, Any?, Any?, Unit> {

    /**
     * Builds the filmography body as branch 6, which runs in the else arm of invoke; any branch
     * number without its own arm also lands there. The cast details go to value1, the navigator to
     * value2, the focused-index holder to value3, the item callback to value4 and the item list to
     * value5.
     */
    constructor(
        value5: List<*>?,
        value1: CastDetails,
        value6: FocusHandle,
        value7: MutableState<Any?>?,
        value8: Function3<*, *, *, *>,
        value2: DetailNavigator,
        value4: Function1<*, *>,
        value3: MutableIntValue?
    ) : this(
        value1, value7, value8, value6, value2, value3, value4, value5, branch = 6
    )

    /**
     * Builds the contributor panel, branch 5. value1 holds the optional QR bitmap, value5 holds
     * the state that, together with that bitmap, decides whether the QR image is shown, and value8
     * is the dismiss callback wired to the close button.
     */
    constructor(
        value1: Bitmap?,
        value2: Contributor,
        value3: String,
        value4: ContributorDetails?,
        value5: MutableState<Any?>?,
        value6: FocusHandle,
        value7: Context,
        value8: Function0<*>
    ) : this(
        value1, value7, value8, value6, value2, value3, value4, value5, branch = 5
    )

    /**
     * Builds the dialog card body, branch 3. value1 is captured by the card's focus callback,
     * value2 is the card title, value3 and value4 are footer actions, and value8 is handed to both
     * the card content and the footer.
     */
    constructor(
        value1: MutableState<Any?>,
        value6: FocusHandle,
        value8: Function0<*>,
        value7: MutableState<Any?>,
        value2: String,
        value3: Function0<*>,
        value4: Function0<*>,
        value5: MutableState<Any?>,
    ) : this(
        value1, value7, value8, value6, value2, value3, value4, value5, branch = 3
    )

    /**
     * Builds the settings box body, branch 2. value1 is provided through SettingsLocals.LOCAL to
     * the nested content, value2 is the scroll position shared by that content and the scroll
     * indicator, and the two Function0 slots become the content's two actions.
     */
    constructor(
        value1: SettingsLocalValue,
        value2: ScrollPosition,
        value3: SettingsLocalData,
        value6: FocusHandle,
        value4: UiModifier,
        value7: Context,
        value8: Function0<*>,
        value5: Function0<*>
    ) : this(
        value1, value7, value8, value6, value2, value3, value4, value5, branch = 2
    )

    /**
     * Builds the copy-settings list body, branch 1. value7 holds the nullable Int whose presence
     * shows the credentials toggle, value3 holds that toggle's Boolean, value8 is the cancel
     * action, and value4 is handed to the apply lambda.
     */
    constructor(
        value1: ListState,
        value7: MutableState<Any?>,
        value2: Int?,
        value3: MutableState<Any?>,
        value5: List<*>,
        value6: FocusHandle,
        value8: Function0<*>,
        value4: Function2<*, *, *>
    ) : this(
        value1, value7, value8, value6, value2, value3, value4, value5, branch = 1
    )

    /**
     * p2 must be the composer and p3 the Int that most arms pass to shouldExecute. Each arm
     * recasts the slots to the types its constructor stored, so a slot holding another type fails
     * at the cast itself, before anything is emitted.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // Branches 0 and 4 have no secondary constructor, so they are reached only through the
        // primary constructor with an explicit branch number.
        when(branch) {

            // Post-play details arm: it animates nowPlayingItem as the target state under the
            // label postPlayRecommendationDetails, with PostPlayDetailsContent drawing each state.
            // This arm runs no shouldExecute check and opens no node of its own.
            0 -> {
                val nowPlayingItem = value1 as PostPlayState
                val context = value7 as Context
                val playNext = value8 as Function0<Unit>
                val isTv = value6 as FocusHandle
                // setIsFullscreenEnabled and fallbackTmdbEnabled are both FocusHandle values. They
                // are passed unchanged, together with isTv, into PostPlayDetailsContent in that
                // order.
                val setIsFullscreenEnabled = value2 as FocusHandle
                val fallbackTmdbEnabled = value3 as FocusHandle
                val openRecommendation = value4 as Function1<Any?, Unit>
                val recommendationItems = value5 as List<*>
                val composerArg = p2 as ComposerApi
                val composer = composerArg as ComposerCore
                // Remembers a TransitionSpecLambda(14) on first composition and returns the same
                // instance afterwards; with no change keys it is never rebuilt. Remembered slots
                // are read back in call order, so this read must stay ahead of the one for
                // TransitionSpecLambda(15), or each would receive the other's stored lambda.
                val changed = composer.rememberedValue()
                val value = if (changed === ComposerConstants.EMPTY) {
                    val newValue = TransitionSpecLambda(14)
                    composer.updateRememberedValue(newValue)
                    newValue
                } else {
                    changed
                }

                val changed2 = composer.rememberedValue()
                val value2 = if (changed2 === ComposerConstants.EMPTY) {
                    val newValue = TransitionSpecLambda(15)
                    composer.updateRememberedValue(newValue)
                    newValue
                } else {
                    changed2
                }
                // The two remembered lambdas fill the third and sixth parameters. The content
                // lambda is wrapped through ComposableLambdas.remember under a fixed key and
                // receives every captured value, including nowPlayingItem and the recommendation
                // list.
                AnimatedSlots.content(
                    nowPlayingItem,
                    null,
                    value as Function1<Any?, Any?>,
                    null,
                    "postPlayRecommendationDetails",
                    value2 as Function1<Any?, Any?>,
                    ComposableLambdas.remember(-399338748, PostPlayDetailsContent(context, playNext, isTv, setIsFullscreenEnabled, fallbackTmdbEnabled, nowPlayingItem, openRecommendation, recommendationItems), composerArg),
                    composerArg,
                    1794432, 10
                )

            }

            // Copy-settings list arm: a lazy column of items, an optional credentials toggle, an
            // exclusions caption, and a row holding the cancel and apply buttons.
            1 -> {
                val background = value8 as Function0<Unit>
                val isTv = value6 as FocusHandle
                val isFullscreenEnabled = value7 as MutableState<Any?>
                val composerArg = p2 as ComposerApi
                val composer = composerArg as ComposerCore
                val isVertical = value3 as MutableState<Any?>
                // Despite its name, this Int is used only as input to shouldExecute.
                val useMobilePlaybackLayout = p3 as Int
                val prefetchTrailerVideo = value4 as Function2<*, *, *>
                val showTvTmdbIcon = value2 as Int?
                val recommendationItems = value5 as List<*>
                val listState = value1 as ListState
                // When shouldExecute returns false, the whole body is bypassed through
                // skipToGroupEnd in the else arm; otherwise every emission below runs in order.
                if (composer.shouldExecute(useMobilePlaybackLayout and 1, useMobilePlaybackLayout and 17 != 16)) {
                    val postPlayPrimaryFocusRequester = b_2.f(EmptyModifier.INSTANCE, 1f)
                    // The value passed as the third argument to b_2.i is twice the navigation
                    // spacer plus the spacing gap. For example, a spacer of 8 and a gap of 12 give
                    // 8 × 2 + 12 = 28.
                    val triggerForwardFocusFeedback = SizeTokens.DEFAULT.navigation.spacer * 2
                    val bottomNavBarSpacerLarge = SpacingTokens.DEFAULT
                    val tvPostPlayPadding =
                        b_2.i(postPlayPrimaryFocusRequester, 0f, triggerForwardFocusFeedback + bottomNavBarSpacerLarge.gap, 1)
                    // The same gap spaces the list items and is part of the sum above, so changing
                    // SpacingTokens.DEFAULT moves both.
                    val resolveTvDesign = Arrangements.spacedBy(bottomNavBarSpacerLarge.gap)
                    // Uses non-short-circuit or so every changed call runs on every pass. Each
                    // call compares against its own stored slot in sequence, so skipping one would
                    // misalign the checks that follow.
                    val listChanged = composer.changed(isFullscreenEnabled) or composer.changed(showTvTmdbIcon) or
                        composer.changed(isVertical) or composer.changed(recommendationItems)
                    val changed2 = composer.rememberedValue()

                    // The item lambda is rebuilt on first composition or when any of the four
                    // checked inputs changes. isTv is captured but not checked, so a new
                    // FocusHandle alone keeps the old lambda.
                    val value3 = if (listChanged || changed2 === ComposerConstants.EMPTY) {
                        val newValue = ProfileListLambda(7, isFullscreenEnabled, isVertical, recommendationItems, showTvTmdbIcon, isTv)
                        composer.updateRememberedValue(newValue)
                        newValue
                    } else {
                        changed2
                    }
                    LazyColumns.column(
                        tvPostPlayPadding,
                        listState,
                        null,
                        resolveTvDesign,
                        null,
                        null,
                        false,
                        null,
                        value3 as Function1<Any?, Any?>,
                        composerArg,
                        0,
                        0x1ec
                    )
                    // The credentials toggle appears only while isFullscreenEnabled holds a
                    // non-null Int. The other side opens and closes an empty group under a
                    // different key, so both shapes keep a balanced group structure.
                    if ((isFullscreenEnabled.value as Int?) != null) {
                        composer.startReplaceGroup(1304274277)
                        val groupKey: Int
                        val labelRes: Int
                        // isVertical must hold a Boolean. True picks the "on" label and false the
                        // "off" label, each under its own group key passed to stringInGroup.
                        if (isVertical.value as Boolean) {
                            groupKey = 1304354598
                            labelRes = R.string.profile_copy_settings_credentials_on
                        } else {
                            groupKey = 1304460773
                            labelRes = R.string.profile_copy_settings_credentials_off
                        }
                        val label = ComposeHelpers.stringInGroup(composer, groupKey, labelRes, composerArg, false)
                        val checked = isVertical.value as Boolean
                        val verticalChanged = composer.changed(isVertical)
                        val toggleValue = composer.rememberedValue()
                        // Rebuilt on first composition or when composer.changed reports a
                        // different isVertical state object. Changing the state's value alone does
                        // not count as a change here.
                        val toggle = if (verticalChanged || toggleValue === ComposerConstants.EMPTY) {
                            val newValue = ToggleStateLambda(18, isVertical)
                            composer.updateRememberedValue(newValue)
                            newValue
                        } else {
                            toggleValue
                        }
                        // The button gets the localized label, the remembered toggle, and the
                        // current Boolean as its checked argument.
                        DialogButtons.button(0, 12, composerArg, label, toggle as Function0<Unit>, null, checked, false)
                        // end(false) closes the replace group opened at the top of this if, not a
                        // layout node.
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1304772075)
                        composer.end(false)
                    }
                    // The exclusions note uses the mutedText colour and the caption style, both
                    // read from composition locals at this point in the composition.
                    val exclusions = StringResources.text(R.string.profile_copy_settings_exclusions, composerArg)
                    val colorsLocal = ThemeLocals.colors
                    TextComponents.text(
                        exclusions, null, (composer.consume(colorsLocal) as AppColors).mutedText, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null,
                        (composer.consume(TypographyLocals.typography) as TypographySet).caption, composerArg, 0, 0, 65530
                    )

                    // Row node holding the cancel and apply buttons
                    val buttonRowModifier = b_2.f(EmptyModifier.INSTANCE, 1f)
                    // Row measure policy: the buttons are spaced by the button gap token and
                    // aligned to the top.
                    val rowPolicy = RowPolicies.rowPolicy(
                        Arrangements.spacedBy(LayoutTokens.DEFAULT.buttons.gap), Alignments.rowTop, composerArg, 0
                    )
                    // Layout-node emission: capture the compound key hash, the current locals and
                    // the materialized modifier; start a reusable node, created when inserting and
                    // reused otherwise; then write policy, locals, hash and modifier onto it. The
                    // node stays open until end(true) at the close of this arm, so the two buttons
                    // below become its children.
                    val hash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap()
                    val materialized = ModifierMaterializer.materialize(composerArg, buttonRowModifier)
                    val create = NodeProperties.create
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(create)
                    } else {
                        composer.useNode()
                    }
                    ComposeNodes.update(composerArg, rowPolicy, NodeProperties.setMeasurePolicy)
                    ComposeNodes.update(composerArg, localMap, NodeProperties.setLocalMap)
                    ComposeNodes.update(composerArg, hash, NodeProperties.setCompoundHash)
                    ComposeNodes.run(composerArg, NodeProperties.applyAction)
                    ComposeNodes.update(composerArg, materialized, NodeProperties.setModifier)
                    // Cancel calls value8 directly. Both buttons take weight 1f, so they split the
                    // row width equally.
                    DialogButtons.button(
                        48, 8, composerArg, StringResources.text(R.string.profile_cancel, composerArg), background,
                        WeightModifiers.weight(EmptyModifier.INSTANCE, 1f), false, false
                    )
                    val applyLabel = StringResources.text(R.string.profile_copy_settings_apply, composerArg)
                    val applyModifier = WeightModifiers.weight(EmptyModifier.INSTANCE, 1f)
                    // The apply lambda captures prefetchTrailerVideo, isFullscreenEnabled and
                    // isVertical, so it is rebuilt whenever any of those three objects changes.
                    val applyChanged = composer.changed(prefetchTrailerVideo) or composer.changed(isFullscreenEnabled) or
                        composer.changed(isVertical)
                    val applyValue = composer.rememberedValue()
                    val apply = if (applyChanged || applyValue === ComposerConstants.EMPTY) {
                        val newValue = CopySettingsApplyLambda(prefetchTrailerVideo, isFullscreenEnabled, isVertical)
                        composer.updateRememberedValue(newValue)
                        newValue
                    } else {
                        applyValue
                    }
                    // The apply button differs from cancel in its label, its remembered lambda,
                    // and true as its seventh argument.
                    DialogButtons.button(48, 8, composerArg, applyLabel, apply as Function0<Unit>, applyModifier, true, false)
                    // Closes the row node opened by startReusableNode above; it must come after
                    // both buttons so they stay children of the row.
                    composer.end(true)
                } else {
                    // Reached when shouldExecute returns false; on this path no remembered value
                    // is read and no node is opened.
                    composer.skipToGroupEnd()
                }
            }

            // Settings box arm: a box node whose content is the settings group, with settingsValue
            // provided through SettingsLocals.LOCAL, followed by a scroll indicator inside the
            // same box.
            2 -> {
                val settingsValue = value1 as SettingsLocalValue
                val scrollPosition = value2 as ScrollPosition
                val settingsData = value3 as SettingsLocalData
                val focusHandle = value6 as FocusHandle
                val contentModifier = value4 as UiModifier
                val context = value7 as Context
                val firstAction = value8 as Function0<Unit>
                val secondAction = value5 as Function0<Unit>
                val composerArg = p2 as ComposerApi
                val composer = composerArg as ComposerCore
                val useMobilePlaybackLayout = p3 as Int
                // Same skip check as the copy-settings arm; when it fails, neither the box nor its
                // content is emitted on this pass.
                if (composer.shouldExecute(useMobilePlaybackLayout and 1, useMobilePlaybackLayout and 17 != 16)) {
                    // Box node filling the card
                    val fillMaxSize: FillElement = b_2.c
                    val boxPolicy = BoxPolicies.boxPolicy(Alignments.boxTopStart, false)
                    val hash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap()
                    val materialized = ModifierMaterializer.materialize(composerArg, fillMaxSize)
                    val create = NodeProperties.create
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(create)
                    } else {
                        composer.useNode()
                    }
                    ComposeNodes.update(composerArg, boxPolicy, NodeProperties.setMeasurePolicy)
                    ComposeNodes.update(composerArg, localMap, NodeProperties.setLocalMap)
                    ComposeNodes.update(composerArg, hash, NodeProperties.setCompoundHash)
                    ComposeNodes.run(composerArg, NodeProperties.applyAction)
                    ComposeNodes.update(composerArg, materialized, NodeProperties.setModifier)
                    // The provided value applies only inside the content lambda; the scroll
                    // indicator is called after provideLocal returns.
                    ComposeNodes.provideLocal(
                        SettingsLocals.LOCAL.provides(settingsValue),
                        ComposableLambdas.remember(
                            -1420693828,
                            SettingsGroupContent(scrollPosition, settingsData, focusHandle, contentModifier, context, firstAction, secondAction),
                            composerArg
                        ),
                        composerArg,
                        56
                    )
                    // The indicator receives the same scrollPosition object as the content lambda.
                    ScrollIndicators.indicator(scrollPosition, null, composerArg, 6)
                    // Closes the box node; this must come after the indicator so the indicator
                    // remains a child of the box.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }

            }

            // Dialog card arm: a full-width focusable card with themed borders, followed by a
            // dialog footer.
            3 -> {
                val cardFocused = value1 as MutableState<Any?>
                val focusHandle = value6 as FocusHandle
                val onSelect = value8 as Function0<Unit>
                val textState = value7 as MutableState<Any?>
                val title = value2 as String
                val onPrimary = value3 as Function0<Unit>
                val onSecondary = value4 as Function0<Unit>
                // value5 was stored as a MutableState but is only read here, so it is cast to
                // State.
                val footerState = value5 as State<Any?>
                val composerArg = p2 as ComposerApi
                val composer = composerArg as ComposerCore
                val useMobilePlaybackLayout = p3 as Int
                if (composer.shouldExecute(useMobilePlaybackLayout and 1, useMobilePlaybackLayout and 17 != 16)) {
                    val fullWidth = b_2.f(EmptyModifier.INSTANCE, 1f)
                    val focusValue = composer.rememberedValue()
                    // Remembered once with no change keys, so the focus callback keeps the
                    // cardFocused object captured on first composition.
                    val onFocus = if (focusValue === ComposerConstants.EMPTY) {
                        val newValue = MutableStateLambda(27, cardFocused)
                        composer.updateRememberedValue(newValue)
                        newValue
                    } else {
                        focusValue
                    }
                    // The remembered callback, which captures cardFocused, is attached through
                    // FocusModifiers.onFocus on top of the full-width modifier.
                    val cardModifier = FocusModifiers.onFocus(fullWidth, onFocus as Function1<Any?, Any?>)
                    val colorsLocal = ThemeLocals.colors
                    // Both colour arguments are the theme surface, so the card gets the same
                    // colour for both parameters.
                    val cardColors = CardStyles.colors(
                        (composer.consume(colorsLocal) as AppColors).surface,
                        (composer.consume(colorsLocal) as AppColors).surface,
                        composerArg, 0, 58
                    )
                    val spacing = SpacingTokens.DEFAULT
                    // Unfocused border: an outline-coloured stroke of the thin spacing width on a
                    // 10f rounded shape. The focused border uses the thick width from the
                    // BorderFactory local on the same 10f radius.
                    val borderWidth = spacing.thin
                    val stroke = BasicElements.stroke((composer.consume(colorsLocal) as AppColors).outline, borderWidth)
                    val cornerRadius = 10f
                    val shape = Shapes.rounded(cornerRadius)
                    val border = BorderSpec(stroke, shape)
                    val focusedStroke = (composer.consume(ThemeLocals.borders) as BorderFactory).stroke(spacing.thick, 1.0f)
                    val focusedShape = Shapes.rounded(cornerRadius)
                    val cardBorders = CardStyles.border(border, BorderSpec(focusedStroke, focusedShape), composerArg, 4)
                    val cardShape = CardStyles.shape(Shapes.rounded(cornerRadius), 6)
                    val cardScale = CardStyles.scale(1.0f, 5)
                    val clickValue = composer.rememberedValue()
                    // The card's click callback is a FocusRequestLambda over focusHandle. It is
                    // remembered once and never rebuilt.
                    val onClick = if (clickValue === ComposerConstants.EMPTY) {
                        val newValue = FocusRequestLambda(focusHandle, 5)
                        composer.updateRememberedValue(newValue)
                        newValue
                    } else {
                        clickValue
                    }
                    // The card content receives focusHandle, onSelect, textState, cardFocused and
                    // title; onSelect is also handed to the footer.
                    Surfaces.card(
                        onClick as Function0<Unit>, cardModifier, null, cardShape, cardColors, cardScale, cardBorders, null, null,
                        ComposableLambdas.remember(-1329970960, DialogCardContent(focusHandle, onSelect, textState, cardFocused, title, 3), composerArg),
                        composerArg, 805306374, 388
                    )
                    // The footer is emitted after the card in the same scope, with onPrimary,
                    // onSecondary, onSelect and footerState.
                    DialogFooters.footer(
                        null,
                        ComposableLambdas.remember(2034688255, DialogFooterContent(7, onPrimary, onSecondary, onSelect, footerState), composerArg),
                        composerArg, 48, 1
                    )
                } else {
                    composer.skipToGroupEnd()
                }

            }

            // On Demand arm: builds a subtitle from import and preference state, then shows an
            // expandable settings card with a cached movie icon.
            4 -> {
                val importState = value1 as State<Any?>
                val hasImported = value7 as State<Any?>
                val preferencesState = value8 as MutableState<Any?>
                val expandedSections = value6 as MutableState<Any?>
                val importSettings = value2 as ImportSettings
                val onDemandState = value3 as State<Any?>
                val onDemandCounts = value4 as State<Any?>
                val onDemandSelection = value5 as MutableState<Any?>
                val composerArg = p2 as ComposerApi
                val composer = composerArg as ComposerCore
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, changed and 17 != 16)) {
                    val subtitle: String
                    // Subtitle rules, checked in order: a busy import shows its message, or the
                    // default importing text when the message is null; otherwise, nothing imported
                    // shows "Nothing imported yet"; otherwise, the imported text is shown, plus
                    // the side-menu suffix when onDemandInSidebar is true. Example: busy false,
                    // imported true, sidebar true gives "Movies & series imported · in the side
                    // menu".
                    if ((importState.value as ImportProgress).busy) {
                        subtitle = (importState.value as ImportProgress).message ?: "Importing movies and series\u2026"
                    } else if (!(hasImported.value as Boolean)) {
                        subtitle = "Nothing imported yet"
                    } else {
                        subtitle = "Movies & series imported" +
                            (if ((preferencesState.value as AppPreferences).onDemandInSidebar) " \u00b7 in the side menu" else "")
                    }
                    // Build the movie icon once and cache it
                    var movieIcon = IconCache.movie
                    // The icon is built only while IconCache.movie is null and is stored there
                    // afterwards, so later compositions reuse the one instance.
                    if (movieIcon == null) {
                        // A 24 by 24 icon named Filled.Movie with a black fill. The path commands
                        // below are replayed in this exact order to form its outline.
                        val builder = VectorIconBuilder("Filled.Movie", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = SolidFill(ColorValues.black)
                        val path = d2_2(1)
                        path.o(18.0f, 4.0f)
                        path.n(2.0f, 4.0f)
                        path.l(-3.0f)
                        path.n(-2.0f, -4.0f)
                        path.l(-2.0f)
                        path.n(2.0f, 4.0f)
                        path.l(-3.0f)
                        path.n(-2.0f, -4.0f)
                        path.k(8.0f)
                        path.n(2.0f, 4.0f)
                        path.k(7.0f)
                        path.m(5.0f, 4.0f)
                        path.k(4.0f)
                        path.g(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                        path.m(2.0f, 18.0f)
                        path.g(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.l(16.0f)
                        path.g(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.s(4.0f)
                        path.l(-4.0f)
                        path.e()
                        // Adds the finished path with the solid fill to the builder before the
                        // icon is built from it.
                        VectorIconBuilder.a(builder, path.b, 0, fill)
                        movieIcon = builder.b()
                        IconCache.movie = movieIcon
                    }
                    // The card is expanded exactly when the set held by expandedSections contains
                    // the on_demand key; other keys in the set have no effect here.
                    val isExpanded = (expandedSections.value as Set<*>).contains("on_demand")
                    val toggleValue = composer.rememberedValue()
                    // Remembered once with no change keys, so the toggle keeps the
                    // expandedSections object captured on first composition.
                    val toggle = if (toggleValue === ComposerConstants.EMPTY) {
                        val newValue = SetToggleLambda(7, expandedSections)
                        composer.updateRememberedValue(newValue)
                        newValue
                    } else {
                        toggleValue
                    }
                    // The content lambda is keyed and captures importSettings plus every state
                    // holder of this arm, including onDemandCounts and onDemandSelection, which
                    // the subtitle does not read.
                    ExpandableSettingsCard(
                        "On Demand", subtitle, movieIcon, isExpanded, toggle as Function0<Unit>, null,
                        ComposableLambdas.remember(
                            -1499331488,
                            OnDemandContentLambda(importSettings, importState, hasImported, onDemandState, preferencesState, onDemandCounts, onDemandSelection),
                            composerArg
                        ),
                        composerArg, 1597446, 32
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Contributor panel arm: a header row with an avatar and a details column, an optional
            // QR image, and then a row of profile, QR toggle and close buttons.
            5 -> {
                val bitmap = value1 as Bitmap?
                val contributor = value2 as Contributor
                val roleKey = value3 as String
                val details = value4 as ContributorDetails?
                val showQr = value5 as MutableState<Any?>
                val focusHandle = value6 as FocusHandle
                val context = value7 as Context
                val onDismiss = value8 as Function0<Unit>
                val composerArg = p2 as ComposerApi
                val composer = composerArg as ComposerCore
                val useMobilePlaybackLayout = p3 as Int
                if (composer.shouldExecute(useMobilePlaybackLayout and 1, useMobilePlaybackLayout and 17 != 16)) {
                    val spacing = SpacingTokens.DEFAULT
                    // Header row: avatar and contributor details
                    val headerPolicy = RowPolicies.rowPolicy(Arrangements.spacedBy(spacing.wide), Alignments.rowCenter, composerArg, 48)
                    // Header row node: opened here and closed by the second of the two end(true)
                    // calls that follow the details column.
                    val headerHash = composer.compoundKeyHash.hashCode()
                    val headerLocals = composer.currentCompositionLocalMap()
                    val headerModifier = ModifierMaterializer.materialize(composerArg, EmptyModifier.INSTANCE)
                    val create = NodeProperties.create
                    // Every node in this arm reuses the create factory and the setters read just
                    // below, in the same order: policy, locals, hash, apply action, modifier.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(create)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeProperties.setMeasurePolicy
                    ComposeNodes.update(composerArg, headerPolicy, setMeasurePolicy)
                    val setLocalMap = NodeProperties.setLocalMap
                    ComposeNodes.update(composerArg, headerLocals, setLocalMap)
                    val setCompoundHash = NodeProperties.setCompoundHash
                    ComposeNodes.update(composerArg, headerHash, setCompoundHash)
                    val applyAction = NodeProperties.applyAction
                    ComposeNodes.run(composerArg, applyAction)
                    val setModifier = NodeProperties.setModifier
                    ComposeNodes.update(composerArg, headerModifier, setModifier)
                    val name = contributor.name
                    val profileUrl = contributor.profileUrl
                    // The avatar receives the contributor's name and avatarUrl.
                    ContributorViews.avatar(name, contributor.avatarUrl, b_2.n(EmptyModifier.INSTANCE, 72f), composerArg, 384)

                    val detailsModifier = WeightModifiers.weight(EmptyModifier.INSTANCE, 1f)
                    // Details column node: it takes weight 1f inside the header row and stacks its
                    // items with the spacing gap.
                    val detailsPolicy = ColumnPolicies.columnPolicy(Arrangements.spacedBy(spacing.gap), Alignments.columnStart, composerArg, 0)
                    val detailsHash = composer.compoundKeyHash.hashCode()
                    val detailsLocals = composer.currentCompositionLocalMap()
                    val detailsMaterialized = ModifierMaterializer.materialize(composerArg, detailsModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(create)
                    } else {
                        composer.useNode()
                    }
                    ComposeNodes.update(composerArg, detailsPolicy, setMeasurePolicy)
                    ComposeNodes.update(composerArg, detailsLocals, setLocalMap)
                    // Here a single helper call receives both the hash setter and the apply
                    // action, which the header row passes in separate calls.
                    ComposeHelpers.updateCompoundHash(detailsHash, composerArg, setCompoundHash, composerArg, applyAction)
                    ComposeNodes.update(composerArg, detailsMaterialized, setModifier)
                    val roleLabel = ContributorViews.resolveLabel(roleKey, composerArg)
                    // The role line is emitted only when resolveLabel returns a label. The two
                    // sides use different group keys, so a label appearing or disappearing swaps
                    // one group for the other.
                    if (roleLabel == null) {
                        composer.startReplaceGroup(563854155)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(563854156)
                        ContributorViews.label(0, composerArg, roleLabel)
                        composer.end(false)
                    }
                    val profileText: String
                    // With no profileUrl, the text is the profile-unavailable string read through
                    // stringInGroup under its own key. Otherwise an empty group is opened and
                    // closed, and the URL itself is shown.
                    if (profileUrl == null) {
                        profileText = ComposeHelpers.stringInGroup(
                            composer, -1782921350, R.string.contributors_profile_unavailable, composerArg, false
                        )
                    } else {
                        composer.startReplaceGroup(-1782922156)
                        composer.end(false)
                        profileText = profileUrl
                    }
                    val typography = TypographyLocals.typography
                    val profileStyle = (composer.consume(typography) as TypographySet).caption
                    TextComponents.text(
                        profileText, null, Palettes.current(composerArg).secondaryText, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, profileStyle, composerArg, 0, 0, 65530
                    )
                    // details?.detail is null both when details is null and when it has no detail;
                    // in either case no text is emitted.
                    val detailText = details?.detail
                    if (detailText == null) {
                        composer.startReplaceGroup(564255946)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(564255947)
                        val detailStyle = (composer.consume(typography) as TypographySet).caption
                        TextComponents.text(
                            detailText, null, Palettes.current(composerArg).secondaryText, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, detailStyle, composerArg, 0, 0, 65530
                        )
                        composer.end(false)
                    }
                    // The first end(true) closes the details column and the second closes the
                    // header row, matching the two startReusableNode calls above.
                    composer.end(true)
                    composer.end(true)
                    // The QR box appears only when showQr holds true and a bitmap was supplied;
                    // showQr being true is not enough on its own.
                    if ((showQr.value as Boolean) && bitmap != null) {
                        composer.startReplaceGroup(2032085543)
                        val qrModifier = PaddingModifiers.padding(b_2.f(EmptyModifier.INSTANCE, 1f), 0f, spacing.gap, 0f, 0f, 13)
                        val qrPolicy = BoxPolicies.boxPolicy(Alignments.boxCenter, false)
                        val qrHash = composer.compoundKeyHash.hashCode()
                        val qrLocals = composer.currentCompositionLocalMap()
                        val qrMaterialized = ModifierMaterializer.materialize(composerArg, qrModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(create)
                        } else {
                            composer.useNode()
                        }
                        ComposeNodes.update(composerArg, qrPolicy, setMeasurePolicy)
                        ComposeNodes.update(composerArg, qrLocals, setLocalMap)
                        ComposeHelpers.updateCompoundHash(qrHash, composerArg, setCompoundHash, composerArg, applyAction)
                        ComposeNodes.update(composerArg, qrMaterialized, setModifier)
                        // The bitmap is wrapped as an ImageBitmap, described by the
                        // cd_contributor_qr string, and clipped to a 20f rounded shape.
                        BasicElements.image(
                            ImageBitmap(bitmap), StringResources.text(R.string.cd_contributor_qr, composerArg),
                            ClipModifiers.clip(b_2.n(EmptyModifier.INSTANCE, 188f), Shapes.rounded(20f)), composerArg, 0,
                            248
                        )
                        // end(true) closes the QR box node, and end(false) closes the replace
                        // group opened before it.
                        composer.end(true)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(2032627547)
                        composer.end(false)
                    }

                    // Action buttons row
                    val buttonsPolicy = RowPolicies.rowPolicy(Arrangements.spacedBy(spacing.narrow), Alignments.rowTop, composerArg, 0)
                    val buttonsHash = composer.compoundKeyHash.hashCode()
                    val buttonsLocals = composer.currentCompositionLocalMap()
                    val buttonsMaterialized = ModifierMaterializer.materialize(composerArg, EmptyModifier.INSTANCE)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(create)
                    } else {
                        composer.useNode()
                    }
                    ComposeNodes.update(composerArg, buttonsPolicy, setMeasurePolicy)
                    ComposeNodes.update(composerArg, buttonsLocals, setLocalMap)
                    ComposeHelpers.updateCompoundHash(buttonsHash, composerArg, setCompoundHash, composerArg, applyAction)
                    ComposeNodes.update(composerArg, buttonsMaterialized, setModifier)
                    // hasProfile is true only when a profile URL exists. It fills the open-profile
                    // button's third argument, where the QR toggle and close buttons pass false.
                    val hasProfile = profileUrl != null
                    val profileButtonModifier = FocusModifiers.requester(EmptyModifier.INSTANCE, focusHandle)
                    val primaryColor = Palettes.current(composerArg).primary
                    val primaryFocused = Palettes.current(composerArg).primaryFocused
                    val primaryColors = ButtonStyles.colors(
                        primaryColor, Palettes.current(composerArg).onPrimary, primaryFocused,
                        Palettes.current(composerArg).onPrimaryFocused, 0L, 0L, composerArg, 240
                    )
                    val pillShape = ButtonStyles.shape(Shapes.pill(), 30)
                    // The open-profile lambda is rebuilt when the contributor changes by equality
                    // or when the context changes by instance.
                    val openChanged = composer.changed(contributor) or composer.changedInstance(context)
                    val openValue = composer.rememberedValue()
                    val openProfile = if (openChanged || openValue === ComposerConstants.EMPTY) {
                        val newValue = ContextActionLambda(contributor, context, 27)
                        composer.updateRememberedValue(newValue)
                        newValue
                    } else {
                        openValue
                    }
                    Surfaces.button(
                        openProfile as Function0<Unit>, profileButtonModifier, hasProfile, null, pillShape, primaryColors, null,
                        null, ContributorLambdas.profileButtonContent, composerArg, 0, 384, 3892
                    )
                    // The QR toggle is shown only when details carries a detail. This condition is
                    // separate from the bitmap check that controls the QR image itself.
                    if (details?.detail == null) {
                        composer.startReplaceGroup(1723338329)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1723338330)
                        val surfaceColor = Palettes.current(composerArg).surface
                        val surfaceFocused = Palettes.current(composerArg).surfaceFocused
                        val toggleColors = ButtonStyles.colors(
                            surfaceColor, Palettes.current(composerArg).onSurface, surfaceFocused,
                            Palettes.current(composerArg).onSurfaceFocused, 0L, 0L, composerArg, 240
                        )
                        val toggleShape = ButtonStyles.shape(Shapes.pill(), 30)
                        // Rebuilt when showQr is a different state object. The button label comes
                        // from StateLabelContent, which also captures showQr.
                        val qrChanged = composer.changed(showQr)
                        val toggleValue = composer.rememberedValue()
                        val toggleQr = if (qrChanged || toggleValue === ComposerConstants.EMPTY) {
                            val newValue = StateToggleLambda(28, showQr)
                            composer.updateRememberedValue(newValue)
                            newValue
                        } else {
                            toggleValue
                        }
                        Surfaces.button(
                            toggleQr as Function0<Unit>, null, false, null, toggleShape, toggleColors, null, null,
                            ComposableLambdas.remember(614973524, StateLabelContent(11, showQr), composerArg),
                            composerArg, 0, 384, 3902
                        )
                        composer.end(false)
                    }
                    val closeSurface = Palettes.current(composerArg).surface
                    val closeFocused = Palettes.current(composerArg).surfaceFocused
                    val closeColors = ButtonStyles.colors(
                        closeSurface, Palettes.current(composerArg).onSurface, closeFocused,
                        Palettes.current(composerArg).onSurfaceFocused, 0L, 0L, composerArg, 240
                    )
                    // The close button calls onDismiss directly and uses the same surface colours
                    // and pill shape as the QR toggle.
                    Surfaces.button(
                        onDismiss, null, false, null, ButtonStyles.shape(Shapes.pill(), 30), closeColors, null, null,
                        ContributorLambdas.closeButtonContent, composerArg, 0, 384, 3902
                    )
                    // Closes the buttons row node.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }

            }

            else -> {
                // Filmography arm: a column with a header showing the item count, then the
                // filmography list wired to clear, select and navigate callbacks. Unlike the other
                // composable arms, it has no shouldExecute check, so it emits on every invocation.
                val items = value5 as List<*>
                val castDetails = value1 as CastDetails
                val focusHandle = value6 as FocusHandle
                val filterState = value7 as MutableState<Any?>
                val onItemAction = value8 as Function3<*, *, *, *>
                val navigator = value2 as DetailNavigator
                val onItemFocused = value4 as Function1<Any?, Any?>
                // focusedIndex is read once per pass through intValue and passed to the list as a
                // plain Int.
                val focusedIndex = value3 as MutableIntValue
                val composerArg = p2 as ComposerApi
                val columnPolicy = ColumnPolicies.columnPolicy(Arrangements.top, Alignments.columnStart, composerArg, 0)
                val composer = composerArg as ComposerCore
                val hash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentCompositionLocalMap()
                val materialized = ModifierMaterializer.materialize(composerArg, EmptyModifier.INSTANCE)
                val create = NodeProperties.create
                // Column node with top arrangement and start alignment; the header and list below
                // become its children until end(true) closes it.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(create)
                } else {
                    composer.useNode()
                }
                ComposeNodes.update(composerArg, columnPolicy, NodeProperties.setMeasurePolicy)
                ComposeNodes.update(composerArg, localMap, NodeProperties.setLocalMap)
                ComposeNodes.update(composerArg, hash, NodeProperties.setCompoundHash)
                ComposeNodes.run(composerArg, NodeProperties.applyAction)
                ComposeNodes.update(composerArg, materialized, NodeProperties.setModifier)
                val title = StringResources.text(R.string.cast_detail_filmography, composerArg)
                // The header receives items.size, so an empty list passes 0.
                FilmographyViews.header(items.size, 0, composerArg, title)
                val selectedFilter = filterState.value as String
                val index = focusedIndex.intValue()
                // clear is rebuilt when filterState changes, select when filterState or
                // onItemAction changes, and navigate when the navigator instance changes. These
                // three remembered reads happen in this fixed order on every pass.
                val filterChanged = composer.changed(filterState)
                val clearValue = composer.rememberedValue()
                val clear = if (filterChanged || clearValue === ComposerConstants.EMPTY) {
                    val newValue = ClearStateLambda(21, filterState)
                    composer.updateRememberedValue(newValue)
                    newValue
                } else {
                    clearValue
                }
                val selectChanged = composer.changed(filterState) or composer.changed(onItemAction)
                val selectValue = composer.rememberedValue()
                val select = if (selectChanged || selectValue === ComposerConstants.EMPTY) {
                    val newValue = io.github.jan.supabase.auth.b_2(onItemAction, filterState, 21)
                    composer.updateRememberedValue(newValue)
                    newValue
                } else {
                    selectValue
                }
                val navigatorChanged = composer.changedInstance(navigator)
                val navigateValue = composer.rememberedValue()
                val navigate = if (navigatorChanged || navigateValue === ComposerConstants.EMPTY) {
                    val newValue = NavigatorLambda(navigator, 20)
                    composer.updateRememberedValue(newValue)
                    newValue
                } else {
                    navigateValue
                }
                // The list receives the current filter string, the focused index and the three
                // remembered callbacks, plus onItemFocused exactly as passed to the constructor.
                FilmographyViews.list(
                    items, castDetails, focusHandle, selectedFilter, index, clear as Function0<Unit>,
                    select as Function1<Any?, Any?>, navigate as Function1<Any?, Any?>, onItemFocused, composerArg, 384
                )
                // Closes the column node opened above, after both the header and the list have
                // been emitted.
                composer.end(true)

            }
        }
    }

}
