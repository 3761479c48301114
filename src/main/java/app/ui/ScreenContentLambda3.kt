/*
 * Emits one of five Compose-style UI blocks, chosen by variant: two dialog bodies (0 and 1), a
 * preset editor (2), an appearance settings page (3), and a stream source panel (any other value).
 * Each secondary constructor fixes the variant and stores its arguments in the ten generic fields
 * in its own slot order. invoke then casts those fields back inside the matching branch, so a
 * constructor's slot order and its branch's casts must always be changed together. The branches
 * share one pattern. Callbacks are remembered and rebuilt only when the slot is still empty or a
 * watched input reports a change. Layout nodes are opened with startReusableNode, given their
 * measure policy, local map, key hash and modifier, filled with children, and then closed.
 */
package app.ui

import androidx.compose.foundation.layout.b_2
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.y0_2
import androidx.compose.animation.AnimatedVisibilityScope
import app.actions.ConfirmAction
import app.player.ClearStatesAction
import app.common.FocusRequestAction
import app.common.PresetInputContent
import app.common.PresetListContent
import app.common.ReloadAction
import app.common.SettingsListContent
import app.common.StreamSourcePanel
import app.focus.FocusChangeListener
import border.Borders
import com.sysalin.livetv.R
import focus.FocusModifiers
import focus.FocusRequester
import lambda.ComposableLambdas
import layout.Arrangements as Arrangement
import layout.Boxes
import androidx.compose.foundation.layout.ColumnScope
import layout.Columns
import layout.PaddingValues
import layout.Rows
import layout.Spacers
import app.lazylayout.LazyListState
import lists.LazyLists
import material.Border
import app.ui.theme2.ButtonDefaults
import material.SurfaceDefaults
import material.Surfaces
import material.Texts
import material.Typographies
import androidx.compose.material3.Typography
import node.NodeOps
import nodes.NodeUpdates
import app.dispatch2.StringResources
import runtime.Composer
import runtime.ComposerCompanion
import runtime.ComposerImpl
import runtime.MutableState
import runtime.RuntimeHelpers
import androidx.compose.runtime.State
import runtime.Updater
import shape.Shapes
import streams.SourceProgress
import streams.SourceStatus
import theme.AppTheme
import tokens.DimensionTokens
import ui.Alignments
import ui.ModifierMaterializer
import ui.ModifierRoot

/**
 * Composable content shared by several screens. [variant] selects the block that runs and
 * decides how the captured values are read.
 */
class ScreenContentLambda3 private constructor(
    @JvmField val variant: Int,
    @JvmField val owner: Any?,
    @JvmField val primaryState: MutableState<*>,
    @JvmField val anchor: Any?,
    @JvmField val action: Any?,
    @JvmField val secondaryState: MutableState<*>,
    @JvmField val payload: Any?,
    @JvmField val callback: Any?,
    @JvmField val extraValue: Any?,
    @JvmField val handler: Any?
) : (Any?, Any?, Any?) -> Unit {

    /**
     * Builds variant 3. It stores viewModel in owner, uiState in primaryState, listFocus in
     * anchor, listState in action, secondState in secondaryState, firstFocus in payload,
     * secondFocus in callback, thirdState in extraValue and fourthState in handler. Branch 3 reads
     * the fields back in exactly this mapping.
     */
    constructor(
        viewModel: AppearanceViewModel,
        uiState: MutableState<*>,
        listFocus: FocusRequester,
        listState: LazyListState,
        secondState: MutableState<*>,
        firstFocus: FocusRequester,
        secondFocus: FocusRequester,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>
    ) : this(3, viewModel, uiState, listFocus, listState, secondState, firstFocus, secondFocus, thirdState, fourthState)

    /**
     * The caller supplies the variant; only branches 0 and 1 read this layout. It stores keyboard
     * in owner, firstState in primaryState, focusRequester in anchor, onFirst in action,
     * secondState in secondaryState, onSecond in payload, onConfirmed in callback, confirmState in
     * extraValue and viewModel in handler. Branch 0 casts handler to EditDialogViewModel, and
     * branch 1 casts it to InputDialogViewModel.
     */
    constructor(
        firstState: MutableState<*>,
        focusRequester: FocusRequester,
        keyboard: SoftwareKeyboardController,
        secondState: MutableState<*>,
        onFirst: Function0<*>,
        onSecond: Function0<*>,
        confirmState: MutableState<*>,
        viewModel: y0_2,
        onConfirmed: Function0<*>,
        variant: Int
    ) : this(variant, keyboard, firstState, focusRequester, onFirst, secondState, onSecond, onConfirmed, confirmState, viewModel)

    /**
     * Builds variant 2. It stores keyboard in owner, firstState in primaryState, focusRequester in
     * anchor, onDismiss in action, secondState in secondaryState, presets in payload, focusState
     * in callback, key in extraValue and onSave in handler. Branch 2 reads them back with this
     * mapping.
     */
    constructor(
        presets: List<*>,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        focusState: MutableState<*>,
        focusRequester: FocusRequester,
        keyboard: SoftwareKeyboardController,
        onDismiss: Function0<*>,
        key: String,
        onSave: Function1<*, *>
    ) : this(2, keyboard, firstState, focusRequester, onDismiss, secondState, presets, focusState, key, onSave)

    /**
     * Builds variant 4, which falls into the else branch like any variant outside 0 to 3. It
     * stores progress in owner, firstState in primaryState, streams in anchor, onReload in action,
     * secondState in secondaryState, title in payload, onSelect in callback, moreItems in
     * extraValue and otherItems in handler.
     */
    constructor(
        streams: List<*>,
        progress: List<*>,
        title: String,
        onReload: Function0<*>,
        onSelect: Function1<*, *>,
        moreItems: List<*>,
        otherItems: List<*>,
        firstState: MutableState<*>,
        secondState: MutableState<*>
    ) : this(4, progress, firstState, streams, onReload, secondState, title, onSelect, moreItems, otherItems)

    /**
     * The receiver is cast to ColumnScope in branches 0 to 3 and to AnimatedVisibilityScope in the
     * else branch. composerArg must be a ComposerImpl, and flags must be an Int in branches 0 to
     * 3; the else branch never reads flags. The alignment, root modifier and empty sentinel are
     * read once here and shared by every branch.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, flags: Any?) {
        val centerVertically = Alignments.centerVertically
        val modifier = ModifierRoot.instance
        // rememberedValue returns this sentinel while a remember slot has never been filled. Every
        // remember site below compares against it by identity, builds its value on the first pass,
        // and stores it with updateRememberedValue.
        val empty = ComposerCompanion.empty
        when (variant) {
            0 -> {
                val focusRequester = anchor as FocusRequester
                val keyboard = owner as SoftwareKeyboardController
                val onFirst = action as Function0<*>
                val onSecond = payload as Function0<*>
                val confirmState = extraValue as State<*>
                val viewModel = handler as EditDialogViewModel
                val onConfirmed = callback as Function0<*>
                receiver as ColumnScope
                val composer = composerArg as Composer
                val changed = flags as Int
                val composerImpl = composer as ComposerImpl
                // The body runs only when shouldExecute returns true; otherwise skipToGroupEnd
                // runs instead. As a worked case, changed = 16 gives 16 and 0x11 = 16, so the
                // second argument is false and the first is 0. changed = 17 gives 17, so the
                // second argument is true and the first is 1.
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val fillWidth = b_2.f(modifier, 1.0f)
                    // The focus listener is built only while the slot is empty. It holds the
                    // primaryState object itself, so it never needs rebuilding when that state's
                    // value changes.
                    var focusCallback = composerImpl.rememberedValue()
                    val firstState = primaryState
                    if (focusCallback === empty) {
                        focusCallback = FocusChangeListener(25, firstState)
                        composerImpl.updateRememberedValue(focusCallback)
                    }
                    // Wraps the full-width modifier so that FocusChangeListener receives the focus
                    // changes of the clickable surface below.
                    val fieldModifier = FocusModifiers.onFocusChanged(fillWidth, focusCallback as Function1<*, *>)
                    // The card color is passed in both color positions, so the surface keeps the
                    // same fill whether or not it has focus.
                    val surfaceColors = SurfaceDefaults.colors(AppTheme.colors(composer).card, AppTheme.colors(composer).card, composer, 0, 58)
                    val dimensions = DimensionTokens.current
                    val borderWidth = dimensions.borderWidth
                    val buttonGap = dimensions.buttonGap
                    val idleStroke = Borders.stroke(AppTheme.colors(composer).border, borderWidth)
                    val cornerRadius = 10f
                    val idleShape = Shapes.rounded(cornerRadius)
                    val idleBorder = Border(idleStroke, idleShape)
                    val focusStroke = AppTheme.borders(composer).stroke(dimensions.focusBorderWidth, 1.0f)
                    val focusShape = Shapes.rounded(cornerRadius)
                    // Pairs two borders, both with 10f rounded corners. The idle border uses the
                    // theme border color at borderWidth, and the second uses the theme border
                    // stroke at focusBorderWidth.
                    val surfaceBorder = SurfaceDefaults.border(idleBorder, Border(focusStroke, focusShape), composer, 4)
                    val surfaceShape = SurfaceDefaults.roundedShape(Shapes.rounded(cornerRadius), 6)
                    val surfaceScale = SurfaceDefaults.scale(1.0f, 5)
                    // The focus request action is remembered once and passed as the first argument
                    // of clickableSurface. It targets the same focusRequester that the inner text
                    // field content receives.
                    var requestFocus = composerImpl.rememberedValue()
                    if (requestFocus === empty) {
                        requestFocus = FocusRequestAction(focusRequester, 4)
                        composerImpl.updateRememberedValue(requestFocus)
                    }
                    val secondState = secondaryState
                    // The surface content is DialogTextFieldContent, built with the focus
                    // requester, the keyboard controller, both states and index 0. Branch 1 builds
                    // the same class with index 1.
                    Surfaces.clickableSurface(
                        requestFocus as Function0<*>, fieldModifier, null, surfaceShape, surfaceColors, surfaceScale, surfaceBorder, null, null,
                        ComposableLambdas.composableLambda(-118353395, DialogTextFieldContent(focusRequester, keyboard, secondState, firstState, 0), composer),
                        composer, 805306374, 388
                    )
                    // Row that holds the dialog buttons
                    val rowModifier = b_2.f(modifier, 1.0f)
                    // Arrangement.end packs the three buttons against the row's end, and
                    // centerVertically lines them up on one axis.
                    val rowPolicy = Rows.measurePolicy(Arrangement.end, centerVertically, composer, 6)
                    // The key hash, local map and materialized modifier are computed before the
                    // node starts, then written into it by the Updater calls that follow.
                    val keyHash = composerImpl.compoundKeyHash.hashCode()
                    val localMap = composerImpl.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, rowModifier)
                    val factory = NodeOps.factory
                    composerImpl.startReusableNode()
                    // inserting selects between creating a fresh row node through the factory and
                    // reusing the node already at this position.
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    Updater.set(composer, rowPolicy, NodeOps.measurePolicySetter)
                    Updater.set(composer, localMap, NodeOps.localMapSetter)
                    Updater.set(composer, keyHash, NodeOps.keyHashSetter)
                    Updater.applyKeyHash(composer, NodeOps.keyHashApplier)
                    Updater.set(composer, materialized, NodeOps.modifierSetter)
                    // The first button calls onFirst directly, with card colors and a fixed label
                    // from ScreenComposables.
                    Surfaces.button(
                        onFirst, null, false, null, null,
                        ButtonDefaults.colors(AppTheme.colors(composer).card, AppTheme.colors(composer).onCard, 0L, 0L, 0L, 0L, composer, 252), null, null,
                        ScreenComposables.editDismissLabel, composer, 0, 384, 3966
                    )
                    // The same buttonGap spacer separates each pair of neighbouring buttons.
                    Spacers.spacer(composer, b_2.q(modifier, buttonGap))
                    Surfaces.button(
                        onSecond, null, false, null, null,
                        ButtonDefaults.colors(AppTheme.colors(composer).card, AppTheme.colors(composer).onCard, 0L, 0L, 0L, 0L, composer, 252), null, null,
                        ScreenComposables.editAltLabel, composer, 0, 384, 3966
                    )
                    Spacers.spacer(composer, b_2.q(modifier, buttonGap))
                    // The non-short-circuit or makes all four changed checks run on every pass. If
                    // any one reports a change, the confirm action is rebuilt with the current
                    // view model, callback and states.
                    val confirmChanged = composerImpl.changed(confirmState) or composerImpl.changedInstance(viewModel) or
                        composerImpl.changed(secondState) or composerImpl.changed(onConfirmed)
                    var confirm = composerImpl.rememberedValue()
                    if (confirmChanged || confirm === empty) {
                        confirm = ConfirmAction(viewModel, onConfirmed, confirmState, secondState, 2)
                        composerImpl.updateRememberedValue(confirm)
                    }
                    // Only the confirm button uses the primary color. Its label content reads
                    // confirmState, so the label can follow that state.
                    Surfaces.button(
                        confirm as Function0<*>, null, false, null, null,
                        ButtonDefaults.colors(AppTheme.colors(composer).primary, AppTheme.colors(composer).onCard, 0L, 0L, 0L, 0L, composer, 252), null, null,
                        ComposableLambdas.composableLambda(1095093731, ConfirmLabelContent(confirmState, 0), composer), composer, 0, 384, 3966
                    )
                    // Closes the row node opened with startReusableNode above. The column content
                    // ends with this row.
                    composerImpl.end(true)
                } else {
                    // Taken when shouldExecute returns false, so the whole block is skipped.
                    composerImpl.skipToGroupEnd()
                }
            }
            // Mirrors branch 0 step by step and differs only in its constructor indices and
            // labels. It casts handler to InputDialogViewModel, uses FocusChangeHandler index 9
            // and FocusRequestAction index 7, shows the input labels, and builds ConfirmAction
            // with index 4. Any layout change in one branch has to be repeated in the other.
            1 -> {
                val focusRequester = anchor as FocusRequester
                val keyboard = owner as SoftwareKeyboardController
                val onFirst = action as Function0<*>
                val onSecond = payload as Function0<*>
                val confirmState = extraValue as State<*>
                val viewModel = handler as InputDialogViewModel
                val onConfirmed = callback as Function0<*>
                receiver as ColumnScope
                val composer = composerArg as Composer
                val changed = flags as Int
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val fillWidth = b_2.f(modifier, 1.0f)
                    var focusCallback = composerImpl.rememberedValue()
                    val firstState = primaryState
                    if (focusCallback === empty) {
                        // Uses FocusChangeHandler rather than the FocusChangeListener of branch 0,
                        // again holding primaryState.
                        focusCallback = FocusChangeHandler(9, firstState)
                        composerImpl.updateRememberedValue(focusCallback)
                    }
                    val fieldModifier = FocusModifiers.onFocusChanged(fillWidth, focusCallback as Function1<*, *>)
                    val surfaceColors = SurfaceDefaults.colors(AppTheme.colors(composer).card, AppTheme.colors(composer).card, composer, 0, 58)
                    val dimensions = DimensionTokens.current
                    val borderWidth = dimensions.borderWidth
                    val buttonGap = dimensions.buttonGap
                    val idleStroke = Borders.stroke(AppTheme.colors(composer).border, borderWidth)
                    val cornerRadius = 10f
                    val idleShape = Shapes.rounded(cornerRadius)
                    val idleBorder = Border(idleStroke, idleShape)
                    val focusStroke = AppTheme.borders(composer).stroke(dimensions.focusBorderWidth, 1.0f)
                    val focusShape = Shapes.rounded(cornerRadius)
                    val surfaceBorder = SurfaceDefaults.border(idleBorder, Border(focusStroke, focusShape), composer, 4)
                    val surfaceShape = SurfaceDefaults.roundedShape(Shapes.rounded(cornerRadius), 6)
                    val surfaceScale = SurfaceDefaults.scale(1.0f, 5)
                    var requestFocus = composerImpl.rememberedValue()
                    if (requestFocus === empty) {
                        requestFocus = FocusRequestAction(focusRequester, 7)
                        composerImpl.updateRememberedValue(requestFocus)
                    }
                    val secondState = secondaryState
                    Surfaces.clickableSurface(
                        requestFocus as Function0<*>, fieldModifier, null, surfaceShape, surfaceColors, surfaceScale, surfaceBorder, null, null,
                        ComposableLambdas.composableLambda(1417525718, DialogTextFieldContent(focusRequester, keyboard, secondState, firstState, 1), composer),
                        composer, 805306374, 388
                    )
                    // Row that holds the dialog buttons
                    val rowModifier = b_2.f(modifier, 1.0f)
                    val rowPolicy = Rows.measurePolicy(Arrangement.end, centerVertically, composer, 6)
                    val keyHash = composerImpl.compoundKeyHash.hashCode()
                    val localMap = composerImpl.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, rowModifier)
                    val factory = NodeOps.factory
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    Updater.set(composer, rowPolicy, NodeOps.measurePolicySetter)
                    Updater.set(composer, localMap, NodeOps.localMapSetter)
                    Updater.set(composer, keyHash, NodeOps.keyHashSetter)
                    Updater.applyKeyHash(composer, NodeOps.keyHashApplier)
                    Updater.set(composer, materialized, NodeOps.modifierSetter)
                    Surfaces.button(
                        onFirst, null, false, null, null,
                        ButtonDefaults.colors(AppTheme.colors(composer).card, AppTheme.colors(composer).onCard, 0L, 0L, 0L, 0L, composer, 252), null, null,
                        ScreenComposables.inputDismissLabel, composer, 0, 384, 3966
                    )
                    Spacers.spacer(composer, b_2.q(modifier, buttonGap))
                    Surfaces.button(
                        onSecond, null, false, null, null,
                        ButtonDefaults.colors(AppTheme.colors(composer).card, AppTheme.colors(composer).onCard, 0L, 0L, 0L, 0L, composer, 252), null, null,
                        ScreenComposables.inputAltLabel, composer, 0, 384, 3966
                    )
                    Spacers.spacer(composer, b_2.q(modifier, buttonGap))
                    val confirmChanged = composerImpl.changed(confirmState) or composerImpl.changedInstance(viewModel) or
                        composerImpl.changed(secondState) or composerImpl.changed(onConfirmed)
                    var confirm = composerImpl.rememberedValue()
                    if (confirmChanged || confirm === empty) {
                        // Same inputs as branch 0's confirm action, built with index 4 instead of
                        // 2.
                        confirm = ConfirmAction(viewModel, onConfirmed, confirmState, secondState, 4)
                        composerImpl.updateRememberedValue(confirm)
                    }
                    Surfaces.button(
                        confirm as Function0<*>, null, false, null, null,
                        ButtonDefaults.colors(AppTheme.colors(composer).primary, AppTheme.colors(composer).onCard, 0L, 0L, 0L, 0L, composer, 252), null, null,
                        ComposableLambdas.composableLambda(1310567340, ConfirmLabelContent(confirmState, 1), composer), composer, 0, 384, 3966
                    )
                    // Closes the button row node.
                    composerImpl.end(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            2 -> {
                // In this branch, callback holds the state given to the input field's focus
                // handler, and payload holds the preset list.
                val presets = payload as List<*>
                val inputFocusState = callback as MutableState<*>
                val focusRequester = anchor as FocusRequester
                val keyboard = owner as SoftwareKeyboardController
                val onDismiss = action as Function0<*>
                val key = extraValue as String
                val onSave = handler as Function1<*, *>
                receiver as ColumnScope
                val composer = composerArg as Composer
                val changed = flags as Int
                val composerImpl = composer as ComposerImpl
                // Opens three nested nodes: an outer box, a column inside it, and a button row at
                // the end of the column. All three stay open until endNodes closes them after the
                // row's last button.
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Outer box limited in height
                    val boxModifier = b_2.i(b_2.f(modifier, 1.0f), 0.0f, 460f, 1)
                    // The box places its content at top start. The false argument is passed on to
                    // Boxes.measurePolicy unchanged.
                    val boxPolicy = Boxes.measurePolicy(Alignments.topStart, false)
                    val boxKeyHash = composerImpl.compoundKeyHash.hashCode()
                    val boxLocalMap = composerImpl.currentLocalMap()
                    val boxMaterialized = ModifierMaterializer.materialize(composer, boxModifier)
                    val factory = NodeOps.factory
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    // The setters are kept in locals so that the column and row nodes below reuse
                    // the same setter objects as the box.
                    val measurePolicySetter = NodeOps.measurePolicySetter
                    Updater.set(composer, boxPolicy, measurePolicySetter)
                    val localMapSetter = NodeOps.localMapSetter
                    Updater.set(composer, boxLocalMap, localMapSetter)
                    val boxedKeyHash: Int = boxKeyHash
                    val keyHashSetter = NodeOps.keyHashSetter
                    Updater.set(composer, boxedKeyHash, keyHashSetter)
                    val keyHashApplier = NodeOps.keyHashApplier
                    Updater.applyKeyHash(composer, keyHashApplier)
                    val modifierSetter = NodeOps.modifierSetter
                    Updater.set(composer, boxMaterialized, modifierSetter)
                    // Column with title, preset list, input field, error text and buttons
                    val columnModifier = b_2.f(modifier, 1.0f)
                    val dimensions = DimensionTokens.current
                    val itemSpacing = dimensions.itemSpacing
                    val buttonGap = dimensions.buttonGap
                    // Column children are spaced by itemSpacing and aligned to the start. Inside
                    // the list, buttonGap sets the spacing.
                    val columnPolicy = Columns.measurePolicy(Arrangement.spacedBy(itemSpacing), Alignments.start, composer, 0)
                    val columnKeyHash = composerImpl.compoundKeyHash.hashCode()
                    val columnLocalMap = composerImpl.currentLocalMap()
                    val columnMaterialized = ModifierMaterializer.materialize(composer, columnModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    Updater.set(composer, columnPolicy, measurePolicySetter)
                    Updater.set(composer, columnLocalMap, localMapSetter)
                    // Writes the column's key hash through one NodeUpdates call, instead of the
                    // separate set and applyKeyHash pair used for the box.
                    NodeUpdates.updateKeyHash(columnKeyHash, composer, keyHashSetter, composer, keyHashApplier)
                    Updater.set(composer, columnMaterialized, modifierSetter)
                    val title = StringResources.stringResource(R.string.autoplay_regex_presets, composer)
                    val typographyLocal = Typographies.localTypography
                    // The typography is consumed from the composition local. The same local is
                    // read again later for the error text style.
                    val titleStyle = (composerImpl.consume(typographyLocal) as Typography).bodyMedium
                    Texts.text(
                        title, null, AppTheme.colors(composer).onSurface, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer,
                        0, 0, 65530
                    )
                    val rememberedFocus = composerImpl.rememberedValue()
                    // The list gets its own focus requester, which is created through
                    // RuntimeHelpers only while the slot still holds the sentinel.
                    val listFocus = (if (rememberedFocus === empty) RuntimeHelpers.newFocusRequester(composerImpl) else rememberedFocus) as FocusRequester
                    val listModifier = SettingsComponents.focusRequester(modifier, listFocus)
                    val listArrangement = Arrangement.spacedBy(buttonGap)
                    val presetsChanged = composerImpl.changed(presets)
                    val firstState = primaryState
                    // The list content is rebuilt when presets or primaryState report a change.
                    // PresetListContent captures both states, the presets and the list focus
                    // requester.
                    val listChanged = presetsChanged or composerImpl.changed(firstState)
                    var listContent = composerImpl.rememberedValue()
                    val secondState = secondaryState
                    if (listChanged || listContent === empty) {
                        listContent = PresetListContent(8, firstState, secondState, presets, listFocus)
                        composerImpl.updateRememberedValue(listContent)
                    }
                    // The lazy column receives no explicit list state here, unlike the settings
                    // list in branch 3.
                    LazyLists.lazyColumn(listModifier, null, null, listArrangement, null, null, false, null, listContent as Function1<*, *>, composer, 0, 494)
                    val fieldWidth = b_2.f(modifier, 1.0f)
                    var focusCallback = composerImpl.rememberedValue()
                    if (focusCallback === empty) {
                        // Index 10, holding the input focus state that came in through the
                        // callback field rather than primaryState.
                        focusCallback = FocusChangeHandler(10, inputFocusState)
                        composerImpl.updateRememberedValue(focusCallback)
                    }
                    val fieldModifier = FocusModifiers.onFocusChanged(fieldWidth, focusCallback as Function1<*, *>)
                    val surfaceColors = SurfaceDefaults.colors(AppTheme.colors(composer).card, AppTheme.colors(composer).card, composer, 0, 58)
                    val borderWidth = dimensions.borderWidth
                    val idleStroke = Borders.stroke(AppTheme.colors(composer).border, borderWidth)
                    val cornerRadius = 10f
                    val idleShape = Shapes.rounded(cornerRadius)
                    val idleBorder = Border(idleStroke, idleShape)
                    val focusStroke = AppTheme.borders(composer).stroke(dimensions.focusBorderWidth, 1.0f)
                    val focusShape = Shapes.rounded(cornerRadius)
                    val surfaceBorder = SurfaceDefaults.border(idleBorder, Border(focusStroke, focusShape), composer, 4)
                    val surfaceShape = SurfaceDefaults.roundedShape(Shapes.rounded(cornerRadius), 6)
                    val surfaceScale = SurfaceDefaults.scale(1.0f, 5)
                    var requestFocus = composerImpl.rememberedValue()
                    if (requestFocus === empty) {
                        // Index 8, pointing at the text field's focus requester.
                        requestFocus = FocusRequestAction(focusRequester, 8)
                        composerImpl.updateRememberedValue(requestFocus)
                    }
                    Surfaces.clickableSurface(
                        requestFocus as Function0<*>, fieldModifier, null, surfaceShape, surfaceColors, surfaceScale, surfaceBorder, null, null,
                        ComposableLambdas.composableLambda(-2036790437, PresetInputContent(focusRequester, keyboard, firstState, inputFocusState, secondState, 8), composer),
                        composer, 805306374, 388
                    )
                    // Error text, shown only while the second state holds a message
                    if (secondState.value as String? != null) {
                        // Each branch of the error check opens its own replace group with a
                        // distinct key. The group structure therefore differs between the message
                        // and no-message cases. Matching key changes must stay paired with their
                        // end(false) calls.
                        composerImpl.startReplaceGroup(1232089773)
                        val value = secondState.value as String?
                        val message = value ?: ""
                        // The message is drawn in the theme error color with the labelSmall style.
                        Texts.text(
                            message, null, AppTheme.colors(composer).error, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            (composerImpl.consume(typographyLocal) as Typography).labelSmall, composer, 0, 0, 65530
                        )
                        composerImpl.end(false)
                    } else {
                        // An empty group keeps the no-message case balanced against the message
                        // case.
                        composerImpl.startReplaceGroup(1232320413)
                        composerImpl.end(false)
                    }
                    // Row that holds the dialog buttons
                    val rowModifier = b_2.f(modifier, 1.0f)
                    val rowPolicy = Rows.measurePolicy(Arrangement.end, centerVertically, composer, 6)
                    val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
                    val rowLocalMap = composerImpl.currentLocalMap()
                    val rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    Updater.set(composer, rowPolicy, measurePolicySetter)
                    Updater.set(composer, rowLocalMap, localMapSetter)
                    NodeUpdates.updateKeyHash(rowKeyHash, composer, keyHashSetter, composer, keyHashApplier)
                    Updater.set(composer, rowMaterialized, modifierSetter)
                    // Unlike branches 0 and 1, these button colors also set focusedCard and
                    // onFocusedCard, and each button gets an explicit rounded shape.
                    val dismissColors = ButtonDefaults.colors(
                        AppTheme.colors(composer).card, AppTheme.colors(composer).onCard, AppTheme.colors(composer).focusedCard,
                        AppTheme.colors(composer).onFocusedCard, 0L, 0L, composer, 240
                    )
                    Surfaces.button(
                        onDismiss, null, false, null, ButtonDefaults.shapes(Shapes.rounded(cornerRadius), 30), dismissColors, null, null,
                        ScreenComposables.presetDismissLabel, composer, 0, 384, 3902
                    )
                    Spacers.spacer(composer, b_2.q(modifier, buttonGap))
                    val clearColors = ButtonDefaults.colors(
                        AppTheme.colors(composer).card, AppTheme.colors(composer).onCard, AppTheme.colors(composer).focusedCard,
                        AppTheme.colors(composer).onFocusedCard, 0L, 0L, composer, 240
                    )
                    val clearShapes = ButtonDefaults.shapes(Shapes.rounded(cornerRadius), 30)
                    // The clear action holds both states but is rebuilt only when primaryState
                    // reports a change.
                    val clearChanged = composerImpl.changed(firstState)
                    var clear = composerImpl.rememberedValue()
                    if (clearChanged || clear === empty) {
                        clear = ClearStatesAction(firstState, secondState, 3)
                        composerImpl.updateRememberedValue(clear)
                    }
                    Surfaces.button(
                        clear as Function0<*>, null, false, null, clearShapes, clearColors, null, null, ScreenComposables.presetClearLabel, composer,
                        0, 384, 3902
                    )
                    Spacers.spacer(composer, b_2.q(modifier, buttonGap))
                    val saveColors = ButtonDefaults.colors(
                        AppTheme.colors(composer).primary, AppTheme.colors(composer).onCard, AppTheme.colors(composer).focusedCard,
                        AppTheme.colors(composer).onFocusedCard, 0L, 0L, composer, 240
                    )
                    val saveShapes = ButtonDefaults.shapes(Shapes.rounded(cornerRadius), 30)
                    // The save action is rebuilt when primaryState, key or onSave changes. It
                    // reuses ConfirmAction, passing the key in the first slot and the save
                    // callback in the second, with index 5.
                    val saveChanged = composerImpl.changed(firstState) or composerImpl.changed(key) or composerImpl.changed(onSave)
                    var save = composerImpl.rememberedValue()
                    if (saveChanged || save === empty) {
                        save = ConfirmAction(key, onSave, firstState, secondState, 5)
                        composerImpl.updateRememberedValue(save)
                    }
                    Surfaces.button(
                        save as Function0<*>, null, false, null, saveShapes, saveColors, null, null, ScreenComposables.presetSaveLabel, composer,
                        0, 384, 3902
                    )
                    // This is the only closing call in the branch, reached while the box, column
                    // and row nodes opened above are all still open.
                    RuntimeHelpers.endNodes(composerImpl, true, true, true)
                } else {
                    // Skips the whole preset editor when shouldExecute is false.
                    composerImpl.skipToGroupEnd()
                }
            }
            3 -> {
                // In this branch, owner is the view model, action the lazy list state, and payload
                // and callback are two further focus requesters.
                val viewModel = owner as AppearanceViewModel
                val listFocus = anchor as FocusRequester
                val listState = action as LazyListState
                val firstFocus = payload as FocusRequester
                val secondFocus = callback as FocusRequester
                val thirdState = extraValue as MutableState<*>
                val fourthState = handler as MutableState<*>
                receiver as ColumnScope
                val composer = composerArg as Composer
                val changed = flags as Int
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Box holding the settings list and its scrollbar
                    val boxModifier = b_2.f(modifier, 1.0f)
                    val boxPolicy = Boxes.measurePolicy(Alignments.topStart, false)
                    val keyHash = composerImpl.compoundKeyHash.hashCode()
                    val localMap = composerImpl.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, boxModifier)
                    val factory = NodeOps.factory
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    Updater.set(composer, boxPolicy, NodeOps.measurePolicySetter)
                    Updater.set(composer, localMap, NodeOps.localMapSetter)
                    Updater.set(composer, keyHash, NodeOps.keyHashSetter)
                    Updater.applyKeyHash(composer, NodeOps.keyHashApplier)
                    Updater.set(composer, materialized, NodeOps.modifierSetter)
                    // The list takes listFocus so that its focus can be requested from elsewhere.
                    val listModifier = SettingsComponents.focusRequester(b_2.f(modifier, 1.0f), listFocus)
                    val contentPadding = DimensionTokens.current.contentPadding
                    // The same contentPadding value is applied on all four sides. Items are spaced
                    // 10f apart.
                    val paddingValues = PaddingValues(contentPadding, contentPadding, contentPadding, contentPadding)
                    val listArrangement = Arrangement.spacedBy(10f)
                    val uiState = primaryState
                    val uiStateChanged = composerImpl.changed(uiState)
                    val secondState = secondaryState
                    // Only uiState, secondaryState, the view model and firstFocus are checked for
                    // changes. SettingsListContent captures all eight values passed to it.
                    val listChanged = uiStateChanged or composerImpl.changed(secondState) or composerImpl.changedInstance(viewModel) or
                        composerImpl.changed(firstFocus)
                    var listContent = composerImpl.rememberedValue()
                    if (listChanged || listContent === empty) {
                        listContent = SettingsListContent(uiState, secondState, viewModel, firstFocus, listFocus, secondFocus, thirdState, fourthState, 5)
                        composerImpl.updateRememberedValue(listContent)
                    }
                    // listState is passed to the list here and also to the scrollbar below, so
                    // both work from the same scroll position.
                    LazyLists.lazyColumn(
                        listModifier, listState, paddingValues, listArrangement, null, null, false, null, listContent as Function1<*, *>, composer,
                        24576, 488
                    )
                    // The scrollbar is emitted after the list inside the same top-start box.
                    ListScrollbar.scrollbar(listState, null, composer, 6)
                    // Closes the box. The two switch rows that follow are emitted outside it,
                    // directly in the receiving column.
                    composerImpl.end(true)
                    val title = StringResources.stringResource(R.string.appearance_amoled_mode, composer)
                    val subtitle = StringResources.stringResource(R.string.appearance_amoled_mode_subtitle, composer)
                    // Reads amoledMode from the current AppearanceUiState value to set the first
                    // switch.
                    val amoledMode = (uiState.value as AppearanceUiState).amoledMode
                    val toggleChanged = composerImpl.changedInstance(viewModel) or composerImpl.changed(uiState)
                    var toggle = composerImpl.rememberedValue()
                    if (toggleChanged || toggle === empty) {
                        // Index 1 is used for the AMOLED mode switch, and index 2 below for the
                        // surfaces switch. Both are rebuilt when the view model instance or
                        // uiState changes.
                        toggle = AmoledToggleAction(viewModel, uiState, 1)
                        composerImpl.updateRememberedValue(toggle)
                    }
                    SettingsComponents.switchRow(title, subtitle, amoledMode, toggle as Function0<*>, null, null, false, null, 0L, false, composer, 0, 1008)
                    // The surfaces option only applies while AMOLED mode is on
                    if ((uiState.value as AppearanceUiState).amoledMode) {
                        // The surfaces switch sits in its own replace group with a key distinct
                        // from the empty else group. This keeps the two cases apart when
                        // amoledMode flips.
                        composerImpl.startReplaceGroup(-1348190852)
                        val surfacesTitle = StringResources.stringResource(R.string.appearance_amoled_surfaces_mode, composer)
                        val surfacesSubtitle = StringResources.stringResource(R.string.appearance_amoled_surfaces_mode_subtitle, composer)
                        // The second switch shows amoledSurfacesMode and is only reached while
                        // amoledMode is true.
                        val amoledSurfacesMode = (uiState.value as AppearanceUiState).amoledSurfacesMode
                        val surfacesChanged = composerImpl.changedInstance(viewModel) or composerImpl.changed(uiState)
                        var surfacesToggle = composerImpl.rememberedValue()
                        if (surfacesChanged || surfacesToggle === empty) {
                            surfacesToggle = AmoledToggleAction(viewModel, uiState, 2)
                            composerImpl.updateRememberedValue(surfacesToggle)
                        }
                        SettingsComponents.switchRow(
                            surfacesTitle, surfacesSubtitle, amoledSurfacesMode, surfacesToggle as Function0<*>, null, null, false, null, 0L, false,
                            composer, 0, 1008
                        )
                        composerImpl.end(false)
                    } else {
                        // An empty group for the case where AMOLED mode is off.
                        composerImpl.startReplaceGroup(-1347634433)
                        composerImpl.end(false)
                    }
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            else -> {
                // In this branch, owner holds the progress list, anchor the stream list, payload
                // the title, and extraValue and handler the two further lists.
                val streams = anchor as List<*>
                val progress = owner as List<*>
                val title = payload as String
                val onReload = action as Function0<*>
                val onSelect = callback as Function1<*, *>
                val moreItems = extraValue as List<*>
                val otherItems = handler as List<*>
                // The receiver is only cast. flags is never read, and there is no shouldExecute
                // check, so the panel is emitted on every invocation.
                receiver as AnimatedVisibilityScope
                val composer = composerArg as Composer
                // True while any source is still loading
                val anyLoading = progress.any { (it as SourceProgress).status == SourceStatus.LOADING }
                val composerImpl = composer as ComposerImpl
                // The reload action is rebuilt only when onReload changes. It also captures
                // primaryState and secondaryState, which are fixed fields of this object.
                val reloadChanged = composerImpl.changed(onReload)
                var reload = composerImpl.rememberedValue()
                if (reloadChanged || reload === empty) {
                    val firstState = primaryState
                    val secondState = secondaryState
                    reload = ReloadAction(onReload, firstState, secondState, 3)
                    composerImpl.updateRememberedValue(reload)
                }
                val reloadAction = reload as Function0<*>
                val selectChanged = composerImpl.changed(onSelect)
                var select = composerImpl.rememberedValue()
                if (selectChanged || select === empty) {
                    // Wraps onSelect in a CallbackWrapper built with index 9. The wrapper is
                    // rebuilt only when onSelect changes.
                    select = CallbackWrapper(9, onSelect)
                    composerImpl.updateRememberedValue(select)
                }
                // Passes the lists, title, loading flag and both remembered actions to the panel,
                // together with the literal name string.
                StreamSourcePanel.show(
                    streams, progress, title, anyLoading, reloadAction, select as Function1<*, *>, moreItems, otherItems, null, "StreamScreen", composer,
                    805306368, 256
                )
            }
        }
    }
}
