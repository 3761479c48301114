package app.ui3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.livetv2.ChannelGroup
import app.livetv2.EpgProgram
import app.livetv2.LiveChannel

/** The channel menu's first entry (ChannelMenuContentBuilder): Watch, holding [focusRequester] so the menu opens on it. */
class GroupItemContent(
    private val focusRequester: FocusRequester, private val onClick: () -> Unit, @Suppress("unused") private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(scope: Any?) = LabelButton("Watch", Modifier.focusRequester(focusRequester), onClick)
}

/**
 * The channel menu's archive entries: kind 0 plays the current [program] from its start, kind 1 the
 * picked programme from the archive; [onPlay] gets the programme.
 */
class ArchiveActionLambda(private val kind: Int, private val program: EpgProgram?, private val onPlay: (Any?) -> Unit) : (Any?) -> Unit {
    override fun invoke(scope: Any?) =
        LabelButton(if (kind == 0) "Watch from the beginning" else "Play \"${program?.title}\" from the archive") { onPlay(program) }
}

/** The channel menu's entry for the channel's group [label]: takes the channel out of it ([onRemove] gets the group). */
class LibraryItemActionLambda(private val label: String, private val onRemove: (Any?) -> Unit) : (Any?) -> Unit {
    override fun invoke(scope: Any?) = LabelButton("Remove from \"$label\"") { onRemove(label) }
}

/**
 * The channel menu a held OK opens on [target]: the first commit's [ChannelMenuContentBuilder] in a lazy column, its values
 * from the list's states. Watch takes the focus ([ChannelListPanel.menuFocus]) and OK clicks the focused entry. Each
 * entry closes the menu and runs what the list runs for it: watch and the archive entries play as OK on a row and on a
 * past programme do, record and the reminder as the record key and OK on a coming programme, details open the guide's
 * details, the favourite, rename, number and take-out entries are [ChannelMenuAction]'s, the moves and "Hide channels"
 * start the list's move and hiding ([KeyHandler]'s), "Add to group…" opens the add-to-group dialog, reload is
 * [ActionRunner]'s and hiding the group [ViewModelCallback]'s, previous channel as the list's last-channel key. No title or
 * subtitle entry (no value tells them); no audio track or sleep timer entry; stream info and subtitles only close the menu
 * (their sheets are the player overlay's own state, which the list is not handed).
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ChannelMenu(panel: ChannelListPanel, target: MenuTarget) {
    val viewModel = panel.viewModel
    val channel = target.channel
    val program = target.block?.program
    val now = System.currentTimeMillis()
    val ui = panel.uiState.value
    val anchor = panel.menu as g1.i1_2<Any?>
    val prompt = panel.edited as g1.i1_2<Any?>
    val favourite = channel.key in viewModel.providerSettings.value.favorites
    val airing = program != null && now >= program.startMs && now < program.stopMs
    val close = { panel.closeMenu() }
    fun run(action: () -> Unit): () -> Unit = { close(); action() }
    val played = { if (panel.playerShown.value) { panel.playerShown.value = false; panel.onClose() } }
    val replay = { mode: Int -> { p: Any? ->
        close()
        ProgramSelectHandler(viewModel, target, anchor as runtime.MutableState<Any?>, panel.playerShown as runtime.MutableState<Boolean?>, mode).invoke(p as EpgProgram)
        played()
    } }
    val move = { step: Any? -> close(); panel.startMove(channel, step as Int) }
    val builder = ChannelMenuContentBuilder(
        airing && channel.catchup != null, program?.takeIf { it.stopMs <= now && channel.catchup != null }, program, now,
        viewModel.isRecordable(channel), null, null, favourite, ui.selectedGroupId == "__fav__",
        ui.selectedGroupId.takeIf { it.startsWith("custom:") }?.removePrefix("custom:"), false, false, panel.menuFocus,
        run { selectedLivePlayback(viewModel, panel.playedKey, panel.group, panel.playerShown, channel); played() },
        replay(1), replay(0),
        run { panel.recordOnce(target, program!!); panel.notice.value = app.recording.Notices.notices.value?.text },
        program != null && panel.hasReminder(channel, program.startMs),
        { p -> close(); panel.toggleReminder(channel, p as EpgProgram) }, {}, {},
        run { panel.details.open(target) },
        run(ChannelMenuAction(target, anchor, viewModel, prompt, 0)),
        move,
        run { panel.addToGroup.value = channel.key },
        { _, step -> move(step) },
        { close(); ChannelMenuAction(target, mutableStateOf<Any?>(ui) as g1.i1_2<Any?>, viewModel, prompt, 3).invoke() },
        run(ChannelMenuAction(target, anchor, viewModel, prompt, 1)),
        run(ChannelMenuAction(target, anchor, viewModel, prompt, 2)),
        run { panel.startHiding() },
        close,
        run(ActionRunner(viewModel, target, anchor as runtime.MutableState<Any?>, 2)),
        close, close, close, channel,
        run { ViewModelCallback(viewModel, 0).invoke(channel.groupId) },
        run { viewModel.findChannelById(viewModel.providerSettings.value.previousChannelKey)?.let { selectedLivePlayback(viewModel, panel.playedKey, panel.group, panel.playerShown, it) }; played() },
        close,
    )
    LazyColumn(state = panel.menuList) { builder.invoke(this) }
    LaunchedEffect(target) { panel.menuFocus.requestFocus() }
}

/**
 * The add-to-group dialog ([ChannelComposables.AddToGroupDialog]) the menu's "Add to group…" opens for [channel]: the
 * user's own groups it is not in, each handed to the first commit's group picker handler ([GroupSelectionHandler], which
 * closes the dialog: [ChannelListPanel.addToGroup] is its state), and "New group" (the first commit's new-group prompt,
 * [GroupDialogLambda] mode 1). Its first button takes the focus; Back closes it.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun AddToGroup(panel: ChannelListPanel, channel: LiveChannel) {
    val viewModel = panel.viewModel
    val focus = remember { FocusRequester() }
    val pick = { name: Any? ->
        GroupSelectionHandler(viewModel, channel, panel.addToGroup as androidx.compose.runtime.MutableState<String?>, 0).invoke(ChannelGroup("custom:$name", name as String, 0))
        panel.listFocus.requestFocus()
    }
    val newGroup = {
        panel.addToGroup.value = null
        GroupDialogLambda(mutableStateOf(null), viewModel, panel.edited as androidx.compose.runtime.MutableState<TextPrompt?>).invoke()
        panel.listFocus.requestFocus()
    }
    Box(Modifier.focusRequester(focus)) {
        ChannelComposables.AddToGroupDialog(
            channel, panel.joinableGroups(channel).map { it.removePrefix("custom:") }, newGroup, pick,
            { panel.addToGroup.value = null }, null, currentComposer as g1.n_2, 0, 0,
        )
    }
    LaunchedEffect(channel) { focus.requestFocus() }
}
