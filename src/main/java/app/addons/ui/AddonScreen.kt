package app.addons.ui

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.DefaultKeyboardController
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import com.sysalin.tv.core.server.AddonWebConfigMode
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.Addon

/**
 * One installed addon in the addon manager: its name and, unless [compact], version and
 * description. The card is clickable when [focusable]; [onFocus] runs when it gains focus and
 * [style] is the focus requester the list moves focus with. While [loading] the card takes no
 * clicks.
 */
@Composable
fun AddonDetails(
    addon: Addon,
    compact: Boolean,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
    focusable: Boolean = false,
    selected: Boolean = false,
    onFocus: () -> Unit = {},
    onContextAction: (Any?) -> Unit = {},
    loading: Boolean = false,
    style: FocusRequester? = null,
) {
    val content: @Composable () -> Unit = {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(addon.displayName.ifBlank { addon.name })
            if (!compact) {
                if (addon.version.isNotBlank()) Text("v" + addon.version)
                addon.description?.takeIf { it.isNotBlank() }?.let { Text(it) }
            }
        }
    }
    if (!focusable) {
        Surface { content() }
        return
    }
    var modifier: Modifier = Modifier.onFocusChanged { if (it.isFocused) onFocus() }
    if (style != null) modifier = modifier.focusRequester(style)
    Surface(
        onClick = { if (!loading) onClick() },
        onLongClick = { if (!loading) onLongClick() },
        modifier = modifier,
        enabled = !loading,
    ) { content() }
}

/**
 * [AddonDetails] in compiled form, as the first commit's restart lambda
 * (app.player.DeferredStreamAction, variant 1) calls it: the three leading flags are [compact],
 * focusable and selected, in the source form's order, and the last flag is loading; it registers
 * that restart lambda.
 */
@Suppress("UNCHECKED_CAST")
fun AddonDetails(
    addon: Addon, compact: Boolean, focusable: Boolean, selected: Boolean, onClick: Function0<*>,
    onLongClick: Function0<*>, onFocus: Function0<*>, onContextAction: Function1<Any?, *>, loading: Boolean,
    style: retry.FocusRequester2?, composer: g1.n_2, changed: Int, defaults: Int,
) {
    composer.startRestartGroup(0x2c6d41a7)
    invokeComposable({
        AddonDetails(
            addon, compact, { onClick.invoke() }, { onLongClick.invoke() }, focusable, selected, { onFocus.invoke() },
            { onContextAction.invoke(it) }, loading, style as? FocusRequester,
        )
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        app.player.DeferredStreamAction(
            addon, compact, focusable, selected, onClick, onLongClick, onFocus, onContextAction, loading, style,
            changed, defaults,
        ) as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
    )
}

/**
 * The header of a section that opens and closes: [label]; a click runs [onClick] (the caller keeps
 * whether it is open). Compiled form (composer and changed flags last), as its restart lambda
 * (app.autoplay.ButtonContentAction) calls it.
 */
fun ExpandableSection(label: String, onClick: Function0<*>, composer: g1.n_2, changed: Int) {
    invokeComposable({ Button(onClick = { onClick.invoke() }) { Text(label) } }, composer, changed)
}

/**
 * An action row: [label]; a click runs [onClick]. Compiled form (composer and changed flags last), as its
 * restart lambda ([app.ui4.ActionLambda], variant 1) calls it.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun ActionRow(label: String, onClick: Function0<*>, modifier: w1.q_2?, composer: g1.Composer, changed: Int) {
    composer.startRestartGroup(0x6a2d58b1)
    invokeComposable({ Button(onClick = { onClick.invoke() }, modifier = (modifier ?: Modifier) as Modifier) { Text(label) } }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        app.ui4.ActionLambda(changed, 1, label, onClick, modifier) as Function2<CompositionComposer, Int, Unit>
    )
}

/**
 * The addon manager's phone mode: the QR code [bitmap] and the address [serverUrl] it opens; the close
 * button runs [onDismiss]. The other arguments keep the form of the call. Compiled form (composer,
 * changed and defaults flags last), as the first commit calls it; its restart lambda is [QrCodeLambda].
 */
@Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
fun QrCodeDialog(
    bitmap: Bitmap?, serverUrl: String?, instruction: String?, onDismiss: Function0<*>, hasPendingChange: Boolean,
    size: Float, composer: g1.n_2, changed: Int, defaults: Int,
) {
    composer.startRestartGroup(0x2f1c7a43)
    invokeComposable({
        bitmap?.let { Image(bitmap = it.asImageBitmap(), contentDescription = serverUrl) }
        serverUrl?.let { Text(it) }
        Surface(onClick = { onDismiss.invoke() }, content = qrCloseSurfaceContent)
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        QrCodeLambda(bitmap, serverUrl, instruction, onDismiss, hasPendingChange, size, changed, defaults)
            as Function2<CompositionComposer, Int, Unit>
    )
}

/**
 * The addon manager route: the installed addons (remove), installing one by its manifest URL, and a
 * pending change from the web configuration to confirm or reject. The phone mode starts the local web
 * configuration server and shows its address and QR code. The cards, notices and buttons are the
 * first commit's (AddonScreenContent): removal asks Remove/Keep, the pending change Install/Cancel, an addon
 * moves up. Compiled form (composer and changed flags last), as the first commit's route content calls it
 * (through EpisodesScreen) and as its restart lambda ([ActionButtonsLambda]) repeats it: the list's two action
 * rows run [onOpenCatalogOrder] (the catalog order) and [onOpenCollections] (the collections); system Back leaves
 * the route; [onBack] and [noLeftInCompact] keep the form of the call.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
fun AddonsScreen(
    viewModel: AddonRepository, noLeftInCompact: Boolean, onBack: Function0<*>, onOpenCatalogOrder: Function0<*>,
    onOpenCollections: Function0<*>, composer: g1.n_2, changed: Int,
) {
    composer.startRestartGroup(0x3b6e91d2)
    invokeComposable({ AddonsScreenContent(viewModel, onOpenCollections, onOpenCatalogOrder) }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        ActionButtonsLambda(viewModel, noLeftInCompact, onBack, onOpenCatalogOrder, onOpenCollections, changed, 0)
            as Function2<CompositionComposer, Int, Unit>
    )
}

@Composable
private fun AddonsScreenContent(viewModel: AddonRepository, onOpenCollections: Function0<*>, onOpenCatalogOrder: Function0<*>) {
    val state = viewModel.uiState.collectAsState().value
    // The addon whose removal waits for Remove/Keep (the first-commit delete buttons).
    val pendingRemoval = remember { mutableStateOf<String?>(null) }
    val uiState = remember(state) { mutableStateOf(state) }
    val scope = rememberCoroutineScope()
    // Leaving the screen stops the phone mode's web config server (the first-commit cleanup).
    DisposableEffect(viewModel) { DisposableCleanup(viewModel, 0) }
    Column {
        Text("Addons")
        // The first-commit pending-change body (ComposeContentLambda variant 0): Install confirms, Cancel rejects.
        ComposeContentLambda(uiState, viewModel, 0).invoke(currentComposer, 0)
        // The first-commit list content: info card, install field or setup notice, phone mode, actions, the
        // heading, the state row, then the empty notice or the addons.
        LazyColumn(
            content = AddonConfigListContent(
                viewModel, false, true, true, FocusRequester.Default, FocusRequester.Default,
                LocalSoftwareKeyboardController.current ?: DefaultKeyboardController, remember { mutableStateOf("") },
                FocusRequester.Default, uiState, state.serverUrl ?: "", AddonWebConfigMode.ADDONS_ONLY,
                { onOpenCatalogOrder.invoke() }, { onOpenCollections.invoke() }, remember { mutableStateOf(0) }, "Installed addons",
                FocusRequester.Default, scope, pendingRemoval,
            )
        )
    }
}

/**
 * A pending change from the web configuration: Install runs [onConfirm], Cancel [onDismiss] (the first-commit
 * PendingChangeDialog, as the addon screen and the home route's content lambda show it). [pendingChange] keeps
 * the form of the call. Compiled form (composer and changed flags last).
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun PendingChangeDialog(pendingChange: PendingChangeInfo, onConfirm: Function0<*>, onDismiss: Function0<*>, composer: g1.n_2, changed: Int) {
    invokeComposable({
        Surface(onClick = { onConfirm.invoke() }, content = confirmConfirmSurfaceContent)
        Surface(onClick = { onDismiss.invoke() }, content = confirmRejectSurfaceContent)
    }, composer, changed)
}

/** The phone mode entry (`app.ui.actions.ComposeContentLambda` kind 21): the QR dialog for the state's address while it runs, else its button ([address] keeps the form of the call). */
@Suppress("UNUSED_PARAMETER")
fun AddonPhoneMode(owner: AddonRepository, address: String, composer: g1.n_2, changed: Int) {
    val state = owner.uiState.value
    invokeComposable({
        if (state.isQrModeActive) {
            // The first-commit phone-mode body (ComposeContentLambda variant 1): the QR dialog, whose Close stops the mode.
            ComposeContentLambda(mutableStateOf(state), owner, 1).invoke(currentComposer, 0)
        } else {
            // The first-commit web config handlers: kind 0 enters the mode (the route's one mode), kind 3 leaves it.
            Button(onClick = { HomeActionLambda(owner, AddonWebConfigMode.ADDONS_ONLY, 0)() }) { Text(stringResource(R.string.addon_manage_from_phone_title)) }
        }
    }, composer, changed)
}

/**
 * One installed addon's card: the first-commit full-size card content ([AddonCardContent]) in a column
 * with [modifier]. The arguments are the card content's, in its order ([focusable], [selected], the click,
 * long click and focus actions, [onItemAction], [loading], [focusRequester]); [fourthFlag] keeps the form
 * of the call (no file tells its use). Compiled form (composer and changed flags last), as its restart
 * lambda ([AddonItemRestartLambda]) calls it.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
fun AddonItem(
    modifier: w1.q_2?, addon: Addon, focusable: Boolean, selected: Boolean, onClick: Function0<*>,
    onLongClick: Function0<*>, onFocus: Function0<*>, onItemAction: Function1<*, *>, loading: Boolean,
    fourthFlag: Boolean, focusRequester: b2.z_2, composer: g1.n_2, changed: Int,
) {
    composer.startRestartGroup(0x51d0a7e4)
    val card = AddonCardContent(
        addon, focusable, selected, { onClick.invoke() }, { onLongClick.invoke() }, { onFocus.invoke() },
        { (onItemAction as Function1<Any?, Any?>).invoke(it) }, loading, focusRequester,
    )
    invokeComposable({ Column(modifier = (modifier ?: Modifier) as Modifier) { card(this) } }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        AddonItemRestartLambda(
            modifier, addon, focusable, selected, onClick, onLongClick, onFocus, onItemAction, loading, fourthFlag,
            focusRequester, changed,
        ) as Function2<CompositionComposer, Int, Unit>
    )
}

/** The essential setup row in compiled form (app.ui.actions.PluginActionContent kind 4), handing on to PluginActionSections. */
@Suppress("FunctionName")
fun EssentialSetupSection(action: Function0<*>, composer: g1.n_2, changed: Int) =
    app.ui.actions.PluginActionSections.EssentialSetupSection(action, composer, changed)

/** The manual install row in compiled form (app.ui.actions.PluginActionContent kind 5), handing on to PluginActionSections. */
@Suppress("FunctionName")
fun ManualInstallSection(action: Function0<*>, composer: g1.n_2, changed: Int) =
    app.ui.actions.PluginActionSections.ManualInstallSection(action, composer, changed)
