package app.livetv.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.livetv2.Reminder
import app.ui.actions.RepositoryToggleCard
import app.ui.actions.compiledToggleCard
import catalog.sync.worker.DiscoverOption
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The text helpers the screens call under this name: the layout direction a string asks for, so
 * titles and descriptions in right-to-left scripts are laid out right to left.
 */
object AppHelpers {
    /** A markdown node's text [content] in [style] (compiled form, ActionLambda2 kind 1); [inline] is not drawn. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun RenderNodeContent(content: String, node: app.markdown.node.MarkdownNode, style: h3.t0_2, inline: Function4<*, *, *, *, *>, composer: g1.n_2, changed: Int, defaults: Int) {
        androidx.compose.runtime.internal.invokeComposable({ androidx.tv.material3.Text(content, style = style as androidx.compose.ui.text.TextStyle) }, composer, changed)
    }

    /** A title's other search titles: [alternative] when given, then the title without its first one and two words (the variants TmdbMatcher tries). */
    fun extractTitleVariants(title: String, alternative: String?): List<String> {
        val tokens = title.split(' ').filter { it.isNotBlank() }
        return listOfNotNull(alternative, tokens.drop(1).joinToString(" ").takeIf { tokens.size >= 2 }, tokens.drop(2).joinToString(" ").takeIf { tokens.size >= 3 })
    }


    /**
     * The largest shift, in ms, that [result] gives a cue (its intercept when it lists no cues):
     * the auto-sync job leaves a subtitle as it is when this stays within the tolerance.
     */
    @JvmStatic
    fun computeMaxOffset(result: app.alignment.AutoSyncTimelineRetimeResult): Long =
        result.cues.maxOfOrNull { kotlin.math.abs(it.startTimeMs - it.originalStartTimeMs) }
            ?: kotlin.math.abs(result.alignmentInterceptMs).toLong()

    /**
     * Rtl when the first character with a strong direction is right-to-left (Hebrew, Arabic, ...),
     * Ltr otherwise, including for null, blank or neutral-only text (digits, punctuation).
     */
    @JvmStatic
    @JvmName("detectDirectionality")
    fun detectDirectionality(text: String?): TextDirection {
        if (text != null) {
            var i = 0
            while (i < text.length) {
                val cp = text.codePointAt(i)
                when (Character.getDirectionality(cp)) {
                    Character.DIRECTIONALITY_RIGHT_TO_LEFT,
                    Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC,
                    Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING,
                    Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE -> return TextDirection.Rtl
                    Character.DIRECTIONALITY_LEFT_TO_RIGHT,
                    Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING,
                    Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE -> return TextDirection.Ltr
                }
                i += Character.charCount(cp)
            }
        }
        return TextDirection.Ltr
    }

    /**
     * The title a guide programme shows under: its guide title with the marks the live TV screen
     * parses out of titles removed ([app.ui3.HomeUiUtils.parseTitle]). [context] is kept unused.
     */
    @JvmStatic
    fun getDisplayTitle(program: app.livetv2.EpgProgram, context: Any?): String =
        app.ui3.HomeUiUtils.parseTitle(program.rawTitle).title

    /** The horizontal alignment of a text in [direction]: right-to-left text at the end, any other at the start. */
    @JvmStatic
    @JvmName("alignmentForDirection")
    fun alignmentForDirection(direction: TextDirection): w1.e_2 = if (direction == TextDirection.Rtl) w1.b_2.o else w1.b_2.m

    /** The same as [detectDirectionality]. */
    @JvmStatic
    @JvmName("textDirectionOf")
    fun textDirectionOf(text: String?): TextDirection = detectDirectionality(text)

    /** The same as [detectDirectionality]. */
    @JvmStatic
    @JvmName("textDirection")
    fun textDirection(text: String?): TextDirection = detectDirectionality(text)

    /** The same as [detectDirectionality]. */
    @JvmStatic
    @JvmName("forText")
    fun forText(text: String?): TextDirection = detectDirectionality(text)

    /**
     * True when [program] repeats [channel]'s own name (ignoring case, spaces and punctuation),
     * as on channels that show one title around the clock; false with no programme.
     */
    @JvmStatic
    fun isProgramDuplicate(program: app.livetv2.EpgProgram?, channel: app.livetv2.LiveChannel): Boolean {
        if (program == null) return false
        fun norm(s: String) = s.lowercase().filter { it.isLetterOrDigit() }
        val title = norm(program.title)
        return title.isNotEmpty() && (title == norm(channel.name) || title == channel.tvgName?.let { norm(it) })
    }

    /**
     * Dismiss of the reminder dialog: the dialog closes at once ([state] cleared, so the reminder
     * loop may surface the next one) and the reminder is removed from the Live TV user state.
     */
    @JvmStatic
    fun launchRefresh(scope: CoroutineScope, state: MutableState<Reminder?>, option: DiscoverOption, reminder: Reminder) {
        state.value = null
        scope.launch { removeReminder(option, reminder) }
    }

    /**
     * Watch of the reminder dialog: the dialog closes, the reminder is removed, and live TV opens
     * on the reminder's channel (live TV plays the pending channel once its channels are loaded).
     */
    @JvmStatic
    fun watchReminder(scope: CoroutineScope, state: MutableState<Reminder?>, option: DiscoverOption, navController: l5.y_2?, reminder: Reminder) {
        state.value = null
        option.pendingChannel.value = reminder.channelKey
        scope.launch { removeReminder(option, reminder) }
        navController?.navigate("live_tv") { launchSingleTop = true }
    }

    private suspend fun removeReminder(option: DiscoverOption, reminder: Reminder) {
        option.userState.update { user ->
            user.copy(reminders = user.reminders.filterNot { it.channelKey == reminder.channelKey && it.startMs == reminder.startMs })
        }
    }

    /**
     * The app root's reminder dialog (compiled-form entry; its restart block is ScreenContentAction
     * kind 0): while the activity's reminder loop holds a due reminder (MainActivity.pendingReminder)
     * a dialog shows it with Watch (live TV on its channel, through [navController]) and Dismiss.
     */
    @JvmStatic
    fun ObserveNavigation(navController: l5.y_2?, composer: g1.n_2?, changed: Int) {
        val composerImpl = composer as g1.k0_2
        composerImpl.f0(-1734094622)
        if (composerImpl.U(changed and 1, true)) {
            androidx.compose.runtime.internal.invokeComposable({ ReminderDialog(navController) }, composerImpl, 0)
        } else {
            composerImpl.X()
        }
        composerImpl.u()?.let { it.d = catalog.sync.worker.ScreenContentAction(navController, changed, 0) }
    }

    @Composable
    private fun ReminderDialog(navController: l5.y_2?) {
        val activity = LocalContext.current as? com.sysalin.tv.MainActivity ?: return
        // Kept while the root UI lives: the buttons' work goes on after the dialog has closed.
        val scope = rememberCoroutineScope()
        val state = activity.pendingReminder
        val reminder = state.value ?: return
        val option: DiscoverOption = ((activity.application as com.sysalin.tv.SysalinApplication).b() as app.sidebar.ServiceComponent)
            .liveTvRepositoryProvider.get()
        val watchFocus = remember { FocusRequester() }
        // Dismiss (and Back): the first commit's dismiss task, which hands on to [launchRefresh].
        val dismiss = remember(reminder) { catalog.sync.worker.RunCollectorTask(scope, state, option, reminder, 0) }
        Dialog(onDismissRequest = { dismiss.invoke() }) {
            Column {
                // Checked against the wall clock only while this body runs (as the first commit's dialog).
                app.ui3.StyledText(if (System.currentTimeMillis() < reminder.startMs) "Starting in a minute" else "Starting now", fontSize = 13.sp, fontWeight = FontWeight.Medium)
                app.ui3.StyledText(reminder.title, fontSize = 22.sp, fontWeight = FontWeight.SemiBold, maxLines = 2)
                val time = SimpleDateFormat("h:mm a", Locale.getDefault()).format(Date(reminder.startMs))
                app.ui3.StyledText(time + " \u00b7 " + reminder.channelName, fontSize = 14.sp)
                Spacer(Modifier.height(14.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    app.ui3.LabelButton("Watch", Modifier.focusRequester(watchFocus)) { watchReminder(scope, state, option, navController ?: activity.navController, reminder) }
                    app.ui3.LabelButton("Dismiss") { dismiss.invoke() }
                }
            }
        }
        LaunchedEffect(reminder) { runCatching { watchFocus.requestFocus() } }
    }

    /**
     * A theme option's toggle: [value] shown as On/Off; a click, when [enabled], runs [onToggle] with the other
     * value. It is the plugin screen's toggle card, which takes the same arguments, in compiled form (composer and
     * changed flags last), as its restart lambda (app.launcher.SegmentAction, mode 0) calls it.
     */
    @JvmStatic
    @Suppress("FunctionName")
    fun ThemeToggle(value: Boolean, enabled: Boolean, onToggle: Function1<*, *>, composer: g1.n_2, changed: Int) =
        compiledToggleCard(::RepositoryToggleCard, 0x4e0b7a20, 0, value, enabled, onToggle, composer, changed)

    /** True when [title] is a TMDB genre name ("Comedy", "Sci-Fi & Fantasy" ...): a 24/7 channel of that name is no title. */
    @JvmStatic
    fun isAllowedGenre(title: String): Boolean = title.trim().lowercase() in genreNames

    private val genreNames = setOf(
        "action", "adventure", "animation", "comedy", "crime", "documentary", "drama", "family", "fantasy",
        "history", "horror", "music", "mystery", "romance", "science fiction", "tv movie", "thriller", "war",
        "western", "action & adventure", "kids", "news", "reality", "sci-fi & fantasy", "soap", "talk", "war & politics",
    )
}
