/*
 * A Function3 that a composition calls with a receiver, a Composer and an int of change bits, and
 * that draws one of six small UI blocks. Each constructor fixes `kind` and spreads its arguments
 * over the five untyped slots and `flag`, and `invoke` casts them back by the same mapping. Every
 * branch follows one order: it asks the composer whether it may skip, rebuilds remembered
 * callbacks only when their inputs changed, emits widgets, or else skips to the group end. A
 * constructor's slot assignments and its branch's casts must change together, or `invoke` throws a
 * ClassCastException.
 */
package app.player

import actions.ConfirmLambda
import actions.SelectLambda
import com.sysalin.tv.domain.model.ServerConfiguration
import components.ChipTone
import components.FilterChips
import app.ui4.StateSetterLambda
import data.ParentalSettings
import data.ParentalState
import data.PlaylistEntry
import focus.FocusModifiers
import focus.FocusRequester
import graphics.ColorFactory
import keyicons.KeyIcons
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.Paddings
import app.timeline.RowLayout
import androidx.compose.foundation.layout.RowScope
import app.ui3.ChannelComposables as LiveComposables
import live.LiveViewModel
import widgets.ButtonDefaults as ButtonColorDefaults
import widgets.Buttons
import widgets.Texts
import androidx.compose.material3.Typography
import material.TypographyLocals
import node.UiNodeOps
import app.dispatch2.StringResources
import runtime.Composer
import runtime.ComposerConstants
import runtime.ComposerImpl
import runtime.MutableState
import androidx.compose.runtime.State
import runtime.Updater
import server.CustomServerComposables
import server.CustomServerUiState
import statusicons.CheckIcons
import theme.AppColors
import theme.SpacingTokens
import theme.ThemeLocals
import ui.Alignments
import ui.ComposedModifiers
import ui.ModifierRoot
import util.StringConcat
import widgets.ChainedActionLambda
import widgets.DualStateActionLambda
import widgets.SettingsWidgets
import widgets.StateActionLambda
import widgets.SubmitActionLambda
import widgets.ViewModelActionLambda

/**
 * Composable content shared by several screens: the "All" stream filter chip, the debrid dialog
 * actions, the parental-control section, a playlist row and the two custom server dialog bodies.
 * [kind] selects which one is drawn; the captured values mean different things for each kind.
 */
class ContentLambda2 : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Set only by the constructors, to a value from 0 to 5. `invoke` switches on it, and its else
     * branch handles 5.
     */
    @JvmField
    val kind: Int

    /**
     * The five slots hold different types per kind. For example, `first` is an onSelect function
     * for kinds 0 and 3 but a ServerConfiguration for kind 5.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val flag: Boolean

    /**
     * In kind 3 this holds the title map, which `invoke` reads with a nullable key.
     */
    @JvmField
    val third: Any?

    @JvmField
    val fourth: Any?

    @JvmField
    val fifth: Any?

    constructor(
        configuration: ServerConfiguration,
        error: String?,
        busy: Boolean,
        focusRequester: FocusRequester,
        onBack: Function0<*>,
        onConfirm: Function0<*>
    ) {
        // Builds the verified-server body. `busy` goes into `flag` and later disables both
        // buttons.
        kind = 5
        first = configuration
        second = error
        flag = busy
        third = focusRequester
        fourth = onBack
        fifth = onConfirm
    }

    /**
     * The receiver is never read here. The int carries the change bits that decide whether this
     * block may skip recomposition.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val centerVertically = Alignments.CenterVertically
        val modifier = ModifierRoot.INSTANCE
        // One 0/1 value derived from `flag` plays a different role per kind. It is the requester
        // index in kind 0, "connected" in kind 1, "PIN set" in kind 2 and "busy" in the last
        // branch.
        val index = if (flag) 1 else 0
        // The composer returns this sentinel from `rememberedValue` when no value was stored yet,
        // so a match means first composition.
        val empty = ComposerConstants.EMPTY
        when (kind) {
            0 -> {
                val filter = second as String?
                val onSelect = first as Function1<*, *>
                val requesters = third as List<*>
                val toggledState = fourth as MutableState<*>
                val focusedIndexState = fifth as MutableState<*>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // This is false only when bit 4 is set and bit 0 is clear. For example, changed =
                // 16 gives false, while 17 or 0 give true. `shouldExecute` then combines it with
                // bit 0.
                val parentChanged = (changed and 0x11) != 16
                val impl = composer as ComposerImpl
                if (impl.shouldExecute(changed and 1, parentChanged)) {
                    // The chip shows as selected only when no filter is applied and the toggled
                    // state holds false.
                    val selected = filter == null && !(toggledState.value as Boolean)
                    val label = StringResources.stringResource(com.sysalin.livetv.R.string.stream_filter_all, composer)
                    val tone = ChipTone.SUCCESS
                    // The click wrapper is rebuilt only when `onSelect` changes or on first
                    // composition. Otherwise the stored instance is reused, so the chip sees a
                    // stable lambda.
                    val selectChanged = impl.changed(onSelect)
                    var onClick = impl.rememberedValue()
                    if (selectChanged || onClick === empty) {
                        onClick = FunctionCallLambda(0, onSelect)
                        impl.updateRememberedValue(onClick)
                    }
                    val onClickAction = onClick as Function0<*>
                    // `index` is 0 or 1, so `requesters` needs at least two entries whenever
                    // `flag` is true. A shorter list throws IndexOutOfBoundsException here.
                    val focusModifier = FocusModifiers.focusRequester(modifier, requesters[index] as FocusRequester)
                    // The focus callback is keyed only on `index`. A new `focusedIndexState` or
                    // `toggledState` alone does not rebuild it.
                    val indexChanged = impl.changedInt(index)
                    var onFocus = impl.rememberedValue()
                    if (indexChanged || onFocus === empty) {
                        onFocus = FocusIndexLambda(index, focusedIndexState, toggledState, 0)
                        impl.updateRememberedValue(onFocus)
                    }
                    FilterChips.filterChip(
                        label,
                        selected,
                        tone,
                        true,
                        onClickAction,
                        FocusModifiers.onFocusChanged(focusModifier, onFocus as Function1<*, *>),
                        composer,
                        3456
                    )
                } else {
                    // When nothing relevant changed, the composer keeps the previous output of
                    // this group instead of re-running the body.
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val onCancel = second as Function0<*>
                // In the debrid dialog branch, `flag` means connected.
                val onDisconnect = first as Function0<*>
                val retryState = fourth as MutableState<*>
                val loadingState = fifth as MutableState<*>
                val resultState = third as MutableState<*>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                val parentChanged = (changed and 0x11) != 16
                val impl = composer as ComposerImpl
                if (impl.shouldExecute(changed and 1, parentChanged)) {
                    // Cancel is always emitted, before any conditional button.
                    SettingsWidgets.dialogButton(
                        0, 12, composer,
                        StringResources.stringResource(com.sysalin.livetv.R.string.action_cancel, composer),
                        onCancel, false, false
                    )
                    // Each side of the branch opens a replace group with its own key, and the
                    // empty else group keeps the slot layout consistent when `connected` flips.
                    if (index != 0) {
                        impl.startReplaceGroup(-1357923606)
                        val label = StringResources.stringResource(com.sysalin.livetv.R.string.debrid_disconnect, composer)
                        // The non-short-circuit `or` makes both `changed` calls run every time.
                        // Each call reads and advances a slot, so skipping one with `||` would
                        // misalign later remembered values.
                        val changedAny = impl.changed(onDisconnect) or impl.changed(onCancel)
                        var onClick = impl.rememberedValue()
                        if (changedAny || onClick === empty) {
                            onClick = ChainedActionLambda(onDisconnect, onCancel, 0)
                            impl.updateRememberedValue(onClick)
                        }
                        SettingsWidgets.dialogButton(384, 8, composer, label, onClick as Function0<*>, true, false)
                        impl.end(false)
                    } else {
                        impl.startReplaceGroup(-1357622813)
                        impl.end(false)
                    }
                    // Retry is offered only when not connected, not loading and no result is present
                    if (index == 0 && !(loadingState.value as Boolean) && resultState.value == null) {
                        // Retry gets its own pair of group keys, separate from the disconnect
                        // pair, so the two optional buttons never share slots.
                        impl.startReplaceGroup(-1357552288)
                        val label = StringResources.stringResource(com.sysalin.livetv.R.string.action_retry, composer)
                        val retryChanged = impl.changed(retryState)
                        var onClick = impl.rememberedValue()
                        if (retryChanged || onClick === empty) {
                            // Rebuilt only when `retryState` itself is a different object.
                            onClick = StateActionLambda(1, retryState)
                            impl.updateRememberedValue(onClick)
                        }
                        SettingsWidgets.dialogButton(0, 12, composer, label, onClick as Function0<*>, false, false)
                        impl.end(false)
                    } else {
                        impl.startReplaceGroup(-1357364893)
                        impl.end(false)
                    }
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                // This is the parental-control branch, where `index` is 1 when a PIN is already
                // set.
                val viewModel = second as LiveViewModel
                val dialogState = fourth as MutableState<*>
                val pinStepState = fifth as MutableState<*>
                val settingsState = first as MutableState<*>
                val lockState = third as State<*>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                val parentChanged = (changed and 0x11) != 16
                val impl = composer as ComposerImpl
                if (impl.shouldExecute(changed and 1, parentChanged)) {
                    // Typography and app colors come from composition locals, so a theme change
                    // reaches this text.
                    val style = (impl.consume(TypographyLocals.LocalTypography) as Typography).bodySmall
                    val textColor = (impl.consume(ThemeLocals.LocalAppColors) as AppColors).secondaryText
                    val spacing = SpacingTokens.DEFAULT
                    Texts.text(
                        "Locked groups and categories need the PIN to open, and stay out of All Channels and search until unlocked.",
                        Paddings.padding(modifier, spacing.spaceLarge, spacing.spaceSmall), textColor, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, style, composer, 6, 0, 65528
                    )
                    // Title and subtitle switch together on the PIN flag. No PIN gives "Set a
                    // PIN", and an existing PIN gives "Change PIN".
                    val title = if (index != 0) "Change PIN" else "Set a PIN"
                    val subtitle = if (index != 0) "Parental controls are on" else "Turns parental controls on"
                    // The PIN callback is keyed on the boolean alone. The dialog and step states
                    // are captured at build time and not compared.
                    val pinChanged = impl.changedBoolean(index != 0)
                    var onPinClick = impl.rememberedValue()
                    if (pinChanged || onPinClick === empty) {
                        onPinClick = PinActionLambda(2, dialogState, pinStepState, index != 0)
                        impl.updateRememberedValue(onPinClick)
                    }
                    SettingsWidgets.actionItem(
                        title, subtitle, null, onPinClick as Function0<*>, null, null, false, null, null, 0L, null,
                        null, 0.0f, 0L, composer, 0, 0, 16372
                    )
                    // The auto-lock toggle and the turn-off entry are emitted only when a PIN
                    // exists.
                    if (index != 0) {
                        impl.startReplaceGroup(638777394)
                        // The current auto-lock value is read from the settings state on every
                        // recomposition.
                        val autoLock = (settingsState.value as ParentalSettings).lockAdultContent
                        val viewModelChanged = impl.changedInstance(viewModel)
                        var onToggle = impl.rememberedValue()
                        if (viewModelChanged || onToggle === empty) {
                            // Rebuilt only when the view model instance changes.
                            onToggle = ViewModelActionLambda(viewModel, 2)
                            impl.updateRememberedValue(onToggle)
                        }
                        SettingsWidgets.toggleItem(
                            "Lock Adult Content Automatically",
                            "Locks groups and categories with names like Adult, XXX or 18+", autoLock,
                            onToggle as Function0<*>, null, null, false, null, 0L, false, composer, 54, 1008
                        )
                        // The trailing label is built from the count of locked groups in the lock
                        // state, followed by " locked".
                        val lockedLabel = StringConcat.join((lockState.value as ParentalState).lockedGroups.size, " locked")
                        var onTurnOff = impl.rememberedValue()
                        // This callback has no keys. It is created on first composition and reused
                        // after that, even if the states passed in later differ.
                        if (onTurnOff === empty) {
                            onTurnOff = DualStateActionLambda(dialogState, pinStepState, 2)
                            impl.updateRememberedValue(onTurnOff)
                        }
                        SettingsWidgets.actionItem(
                            "Turn Off Parental Controls",
                            "Removes the PIN. Your locked groups are remembered.", lockedLabel,
                            onTurnOff as Function0<*>, null, null, false, null, null, 0L, null, null, 0.0f, 0L,
                            composer, 3126, 0, 16368
                        )
                        impl.end(false)
                    } else {
                        impl.startReplaceGroup(639474119)
                        impl.end(false)
                    }
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                // This is the playlist row branch, where `flag` means focused.
                val titles = third as Map<*, *>
                val playlistId = second as String?
                val entries = fourth as ArrayList<*>
                val onSelect = first as Function1<*, *>
                val activeId = fifth as String?
                val composer = composerArg as Composer
                val changed = changedArg as Int
                val parentChanged = (changed and 0x11) != 16
                val impl = composer as ComposerImpl
                if (impl.shouldExecute(changed and 1, parentChanged)) {
                    // A missing playlist id, a null id or a null title all fall back to the name
                    // "Playlist".
                    val title = titles[playlistId] as String?
                    val name = title ?: "Playlist"
                    val size = entries.size
                    var isActive = false
                    // The row counts as active when any entry's id equals `activeId`, and the loop
                    // stops at the first match. For example, with ids [a, b] and activeId b, it is
                    // found on the second step. A null `activeId` matches only an entry whose id
                    // is null.
                    if (!entries.isEmpty()) {
                        val iterator = entries.iterator()
                        while (iterator.hasNext()) {
                            if ((iterator.next() as PlaylistEntry).id == activeId) {
                                isActive = true
                                break
                            }
                        }
                    }
                    // Both keys are checked with a non-short-circuit `or` so that each slot is
                    // visited. The select wrapper captures the current playlist id.
                    val changedAny = impl.changed(onSelect) or impl.changed(playlistId)
                    var onClick = impl.rememberedValue()
                    if (changedAny || onClick === empty) {
                        onClick = SelectLambda(playlistId, 1, onSelect)
                        impl.updateRememberedValue(onClick)
                    }
                    // The entry count is passed as the row's size, along with the focus flag and
                    // the active result.
                    LiveComposables.drawCollapsibleRow(size, 0, composer, name, onClick as Function0<*>, flag, isActive)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                // This is the custom server URL entry branch, where `flag` means submit is
                // enabled.
                val urlState = fourth as MutableState<*>
                val onSubmit = first as Function1<*, *>
                val focusRequester = second as FocusRequester
                val uiState = third as CustomServerUiState
                val onCancel = fifth as Function0<*>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                val parentChanged = (changed and 0x11) != 16
                val impl = composer as ComposerImpl
                if (impl.shouldExecute(changed and 1, parentChanged)) {
                    // The field shows the current text held in `urlState`.
                    val url = urlState.value as String?
                    val urlChanged = impl.changed(urlState)
                    var onChange = impl.rememberedValue()
                    // The value-change callback is keyed on the state object only.
                    if (urlChanged || onChange === empty) {
                        onChange = StateSetterLambda(20, urlState as androidx.compose.runtime.MutableState<Any?>)
                        impl.updateRememberedValue(onChange)
                    }
                    val onValueChange = onChange as Function1<*, *>
                    val placeholder = StringResources.stringResource(com.sysalin.livetv.R.string.custom_server_url_placeholder, composer)
                    val enabled = flag
                    // The done action is rebuilt when the enabled flag, the submit function or the
                    // URL state changes, so it always captures the latest enabled value.
                    val changedAny = impl.changedBoolean(enabled) or impl.changed(onSubmit) or impl.changed(urlState)
                    var onDone = impl.rememberedValue()
                    if (changedAny || onDone === empty) {
                        onDone = SubmitActionLambda(enabled, onSubmit, urlState, 1)
                        impl.updateRememberedValue(onDone)
                    }
                    CustomServerComposables.urlField(
                        url, onValueChange, placeholder, 5, false, 7, onDone as Function0<*>,
                        FocusModifiers.focusRequester(modifier, focusRequester), composer, 199680, 16
                    )
                    // The error banner appears only when the UI state carries a message. The two
                    // branch keys differ by one so the composer treats them as distinct groups.
                    val error = uiState.errorMessage
                    if (error == null) {
                        impl.startReplaceGroup(1201979124)
                        impl.end(false)
                    } else {
                        impl.startReplaceGroup(1201979125)
                        CustomServerComposables.errorBanner(
                            error, ColorFactory.fromInt(868624424), ColorFactory.fromLong(4294937216L), composer, 432
                        )
                        impl.end(false)
                    }
                    // Button row: the layout node is emitted by hand
                    val rowModifier = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
                    // The row spaces its children by the medium spacing token and centers them
                    // vertically.
                    val measurePolicy = RowLayout.rowMeasurePolicy(
                        Arrangements.spacedBy(SpacingTokens.DEFAULT.spaceMedium), centerVertically, composer, 0
                    )
                    val keyHash = impl.compoundKeyHash.hashCode()
                    val locals = impl.currentCompositionLocalMap()
                    val materialized = ComposedModifiers.materialize(composer, rowModifier)
                    val factory = UiNodeOps.Constructor
                    // The node is started first, then created when inserting or reused on
                    // recomposition. The measure policy, locals, key hash and modifier are then
                    // written through Updater. `init` runs only at insertion, and `set` writes
                    // only a changed value.
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    Updater.set(composer, measurePolicy, UiNodeOps.SetMeasurePolicy)
                    Updater.set(composer, locals, UiNodeOps.SetResolvedCompositionLocals)
                    Updater.set(composer, keyHash, UiNodeOps.SetCompositeKeyHash)
                    Updater.init(composer, UiNodeOps.ApplyOnInsert)
                    Updater.set(composer, materialized, UiNodeOps.SetModifier)
                    // Each button gets weight 1, so Cancel and Confirm split the row width
                    // equally.
                    val cancelModifier = RowScope.weight(modifier, 1.0f)
                    val colorsLocal = ThemeLocals.LocalAppColors
                    Buttons.button(
                        onCancel, cancelModifier, false, null, null,
                        ButtonColorDefaults.colors(
                            (impl.consume(colorsLocal) as AppColors).containerColor,
                            (impl.consume(colorsLocal) as AppColors).contentColor, 0L, 0L, 0L, 0L, composer, 252
                        ),
                        null, null, CustomServerComposables.CancelButtonContent, composer, 0, 384, 3964
                    )
                    // Confirm uses the same weight and the same container and content colors as
                    // Cancel.
                    val confirmModifier = RowScope.weight(modifier, 1.0f)
                    val colors = ButtonColorDefaults.colors(
                        (impl.consume(colorsLocal) as AppColors).containerColor,
                        (impl.consume(colorsLocal) as AppColors).contentColor, 0L, 0L, 0L, 0L, composer, 252
                    )
                    // The confirm wrapper is keyed on `onSubmit` and `urlState` but not on
                    // `enabled`. Enabling is handled by the button's own enabled argument.
                    val submitChanged = impl.changed(onSubmit) or impl.changed(urlState)
                    var onConfirm = impl.rememberedValue()
                    if (submitChanged || onConfirm === empty) {
                        onConfirm = ConfirmLambda(onSubmit, urlState, 4)
                        impl.updateRememberedValue(onConfirm)
                    }
                    // The confirm content is a remembered composable lambda that reads the UI
                    // state.
                    Buttons.button(
                        onConfirm as Function0<*>, confirmModifier, enabled, null, null, colors, null, null,
                        ComposableLambdas.rememberLambda(-1561326688, RowContentLambda(uiState, 18), composer),
                        composer, 0, 384, 3956
                    )
                    // Closes the node opened by `startReusableNode`, with `true` marking that a
                    // node was emitted. Without it, the groups that follow would nest inside the
                    // row.
                    impl.end(true)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Only constructors set `kind`, so this branch runs just for kind 5, the
                // verified-server body.
                val configuration = first as ServerConfiguration
                val error = second as String?
                val focusRequester = third as FocusRequester
                val onBack = fourth as Function0<*>
                val onConfirm = fifth as Function0<*>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                val parentChanged = (changed and 0x11) != 16
                // Bit 0 of the change bits is passed on to `shouldExecute` together with
                // `parentChanged`.
                val skipFlag = changed and 1
                val impl = composer as ComposerImpl
                if (impl.shouldExecute(skipFlag, parentChanged)) {
                    // The first info row shows the verified backend URL with a check icon.
                    CustomServerComposables.infoRow(
                        CheckIcons.verified(),
                        StringResources.stringResource(com.sysalin.livetv.R.string.custom_server_verified_label, composer),
                        configuration.backendUrl, ColorFactory.fromLong(4286381979L), composer, 3072
                    )
                    val keyIcon = KeyIcons.key()
                    val keyLabel = StringResources.stringResource(com.sysalin.livetv.R.string.custom_server_key_label, composer)
                    val keyValue = StringResources.stringResource(com.sysalin.livetv.R.string.custom_server_key_discovered, composer)
                    val colorsLocal = ThemeLocals.LocalAppColors
                    CustomServerComposables.infoRow(
                        keyIcon, keyLabel, keyValue, (impl.consume(colorsLocal) as AppColors).accent, composer, 0
                    )
                    // The remaining configuration fields are drawn by `configurationDetails`.
                    CustomServerComposables.configurationDetails(configuration, composer, 0)
                    // Same optional error banner pattern as kind 4, using its own pair of group
                    // keys.
                    if (error == null) {
                        impl.startReplaceGroup(2093958862)
                        impl.end(false)
                    } else {
                        impl.startReplaceGroup(2093958863)
                        CustomServerComposables.errorBanner(
                            error, ColorFactory.fromInt(868624424), ColorFactory.fromLong(4294937216L), composer, 432
                        )
                        impl.end(false)
                    }
                    // Button row: the layout node is emitted by hand
                    val rowModifier = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
                    // Same hand-built row as kind 4: the node start, the setters and the closing
                    // `end(true)` must stay in this order.
                    val measurePolicy = RowLayout.rowMeasurePolicy(
                        Arrangements.spacedBy(SpacingTokens.DEFAULT.spaceMedium), centerVertically, composer, 0
                    )
                    val keyHash = impl.compoundKeyHash.hashCode()
                    val locals = impl.currentCompositionLocalMap()
                    val materialized = ComposedModifiers.materialize(composer, rowModifier)
                    val factory = UiNodeOps.Constructor
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    Updater.set(composer, measurePolicy, UiNodeOps.SetMeasurePolicy)
                    Updater.set(composer, locals, UiNodeOps.SetResolvedCompositionLocals)
                    Updater.set(composer, keyHash, UiNodeOps.SetCompositeKeyHash)
                    Updater.init(composer, UiNodeOps.ApplyOnInsert)
                    Updater.set(composer, materialized, UiNodeOps.SetModifier)
                    // Both buttons are disabled while busy
                    val notBusy = index xor 1
                    // The back button carries the focus requester, so a caller can move focus onto
                    // it.
                    val backModifier = FocusModifiers.focusRequester(RowScope.weight(modifier, 1.0f), focusRequester)
                    Buttons.button(
                        onBack, backModifier, notBusy != 0, null, null,
                        ButtonColorDefaults.colors(
                            (impl.consume(colorsLocal) as AppColors).containerColor,
                            (impl.consume(colorsLocal) as AppColors).contentColor, 0L, 0L, 0L, 0L, composer, 252
                        ),
                        null, null, CustomServerComposables.BackButtonContent, composer, 0, 384, 3956
                    )
                    // The confirm content lambda receives the busy flag.
                    Buttons.button(
                        onConfirm, RowScope.weight(modifier, 1.0f), notBusy != 0, null, null,
                        ButtonColorDefaults.colors(
                            (impl.consume(colorsLocal) as AppColors).containerColor,
                            (impl.consume(colorsLocal) as AppColors).contentColor, 0L, 0L, 0L, 0L, composer, 252
                        ),
                        null, null,
                        ComposableLambdas.rememberLambda(-264996474, FlagContentLambda(index != 0, 15), composer),
                        composer, 0, 384, 3956
                    )
                    // Closes the manually emitted row node.
                    impl.end(true)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }

    /**
     * Builds the URL entry body, with `enabled` stored in `flag`.
     */
    constructor(
        urlState: MutableState<*>,
        enabled: Boolean,
        onSubmit: Function1<*, *>,
        focusRequester: FocusRequester,
        uiState: CustomServerUiState,
        onCancel: Function0<*>
    ) {
        kind = 4
        fourth = urlState
        flag = enabled
        first = onSubmit
        second = focusRequester
        third = uiState
        fifth = onCancel
    }

    /**
     * Builds the "All" chip. When `useSecondRequester` is true, the chip attaches to the second
     * requester in the list instead of the first.
     */
    constructor(
        filter: String?,
        useSecondRequester: Boolean,
        onSelect: Function1<*, *>,
        requesters: List<*>,
        toggledState: MutableState<*>,
        focusedIndexState: MutableState<*>
    ) {
        kind = 0
        second = filter
        flag = useSecondRequester
        first = onSelect
        third = requesters
        fourth = toggledState
        fifth = focusedIndexState
    }

    /**
     * Builds the playlist row. `focused` is stored in `flag`, and `entries` must be an ArrayList
     * because `invoke` casts it to one.
     */
    constructor(
        titles: Map<*, *>,
        playlistId: String?,
        entries: ArrayList<*>,
        focused: Boolean,
        onSelect: Function1<*, *>,
        activeId: String?
    ) {
        kind = 3
        third = titles
        second = playlistId
        fourth = entries
        flag = focused
        first = onSelect
        fifth = activeId
    }

    /**
     * Builds the debrid actions. `connected` decides whether Disconnect appears or Retry can
     * appear.
     */
    constructor(
        onCancel: Function0<*>,
        connected: Boolean,
        onDisconnect: Function0<*>,
        retryState: MutableState<*>,
        loadingState: MutableState<*>,
        resultState: MutableState<*>
    ) {
        kind = 1
        second = onCancel
        flag = connected
        first = onDisconnect
        fourth = retryState
        fifth = loadingState
        third = resultState
    }

    /**
     * Builds the parental section. `lockState` is a read-only State, since `invoke` only reads its
     * locked groups.
     */
    constructor(
        pinSet: Boolean,
        viewModel: LiveViewModel,
        dialogState: MutableState<*>,
        pinStepState: MutableState<*>,
        settingsState: MutableState<*>,
        lockState: State<*>
    ) {
        kind = 2
        flag = pinSet
        second = viewModel
        fourth = dialogState
        fifth = pinStepState
        first = settingsState
        third = lockState
    }
}
