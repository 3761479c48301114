package app.player

import android.content.Context
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.UserProfile
import common.composeContent

// The pieces ComposeScreenLambda's bodies build (the post-play details, the copy-settings profile list, a settings
// pane, a text dialog's card and footer, the contributor's QR toggle label), written from their calls.

/** The post-play details' AnimatedContent target: the card's state (ComposeScreenLambda body 0). */
typealias PostPlayState = PostPlayRecommendationUiState

/** Body 0's AnimatedContent lambdas: kind 14 the transition (fade through), kind 15 the content key (the shown title's video). */
class TransitionSpecLambda(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? =
        if (kind == 14) fadeIn() togetherWith fadeOut() else (arg as PostPlayState).current?.videoId
}

/**
 * The post-play details (body 0's AnimatedContent content): the shown title, Play ([playNext], focused through
 * [playFocus]) and a button per title of [items] that opens it ([openRecommendation]). The other two requesters
 * are passed on by the caller for buttons this form has not got (pick: unused).
 */
class PostPlayDetailsContent(
    private val context: Context,
    private val playNext: Function0<*>,
    private val playFocus: b2.z_2,
    @Suppress("unused") private val secondFocus: b2.z_2,
    @Suppress("unused") private val thirdFocus: b2.z_2,
    private val state: PostPlayState,
    private val openRecommendation: Function1<Any?, *>,
    private val items: List<*>,
) : Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, target: Any?, composer: Any?, changed: Any?) = composeContent(composer, changed) {
        val shown = (target as? PostPlayState ?: state).current
        Column {
            if (shown != null) Text(shown.title)
            Button(onClick = { playNext.invoke() }, modifier = Modifier.focusRequester(playFocus)) {
                Text(context.getString(R.string.player_post_play_play))
            }
            items.forEach { item ->
                val recommendation = item as PostPlayRecommendation
                Button(onClick = { openRecommendation.invoke(recommendation) }) { Text(recommendation.title) }
            }
        }
    }
}

/**
 * The copy-settings profile list (body 1, kind 7): a button per profile of [profiles]; OK makes it the source
 * ([selectedSource] holds its id), the first takes [focus]. The main profile ([primaryProfileId]) is labelled as such.
 * [copyCredentials] is read by the toggle below the list, not here.
 */
class ProfileListLambda(
    @Suppress("unused") private val kind: Int,
    private val selectedSource: MutableState<Any?>,
    @Suppress("unused") private val copyCredentials: MutableState<Any?>,
    private val profiles: List<*>,
    private val primaryProfileId: Int?,
    private val focus: b2.z_2,
) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        (scope as LazyListScope).items(profiles.size) { index ->
            val profile = profiles[index] as UserProfile
            val label = if (profile.id == primaryProfileId) {
                stringResource(R.string.profile_copy_settings_primary_source, profile.name)
            } else {
                profile.name
            }
            val selected = selectedSource.value == profile.id
            Button(
                onClick = { selectedSource.value = profile.id },
                modifier = if (index == 0) Modifier.focusRequester(focus) else Modifier,
            ) { Text(if (selected) "\u2713 $label" else label) }
        }
    }
}

/**
 * A settings pane's content (body 2): a column on [modifier] scrolled by [scroll] with two buttons, Apply
 * ([onApply], focused through [focus]) and Cancel ([onCancel]) (pick: the labels; no file names them).
 */
class SettingsGroupContent(
    private val scroll: foundation.ScrollPosition,
    @Suppress("unused") private val data: locals.SettingsLocalData,
    private val focus: b2.z_2,
    private val modifier: ui.UiModifier,
    private val context: Context,
    private val onApply: Function0<*>,
    private val onCancel: Function0<*>,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(composer: Any?, changed: Any?) = composeContent(composer, changed) {
        Column((modifier as Modifier).verticalScroll(scroll)) {
            Button(onClick = { onApply.invoke() }, modifier = Modifier.focusRequester(focus)) { Text(context.getString(R.string.action_apply)) }
            Button(onClick = { onCancel.invoke() }) { Text(context.getString(R.string.action_cancel)) }
        }
    }
}

/** The text dialog card's click (kind 5): the focus goes to its field. */
class FocusRequestLambda(private val focus: b2.z_2, @Suppress("unused") private val kind: Int) : () -> Unit {
    override fun invoke() { focus.requestFocus() }
}

/**
 * The text dialog's card content (body 3, kind 3): [title] over a field editing [text] (focused through [focus]);
 * done hands on to [onSelect]. [cardFocused] is the card's focus, set by its modifier.
 */
class DialogCardContent(
    private val focus: b2.z_2,
    private val onSelect: Function0<*>,
    private val text: MutableState<Any?>,
    @Suppress("unused") private val cardFocused: MutableState<Any?>,
    private val title: String,
    @Suppress("unused") private val kind: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = composeContent(composer, changed) {
        Text(title)
        BasicTextField(
            value = text.value as String, onValueChange = { text.value = it },
            modifier = Modifier.focusRequester(focus),
            keyboardActions = androidx.compose.foundation.text.KeyboardActions(onDone = { onSelect.invoke() }),
        )
    }
}

/**
 * The text dialog's footer (body 3, kind 7): Select ([onSelect]), Save ([onSave]; "Saving…" while [saving] holds
 * true) and Cancel ([onCancel]).
 */
class DialogFooterContent(
    @Suppress("unused") private val kind: Int,
    private val onSave: Function0<*>,
    private val onCancel: Function0<*>,
    private val onSelect: Function0<*>,
    private val saving: androidx.compose.runtime.State<Any?>,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = composeContent(composer, changed) {
        Row {
            Button(onClick = { onSelect.invoke() }) { Text(stringResource(R.string.action_select)) }
            Button(onClick = { onSave.invoke() }) {
                Text(stringResource(if (saving.value == true) R.string.action_saving else R.string.action_save))
            }
            Button(onClick = { onCancel.invoke() }) { Text(stringResource(R.string.action_cancel)) }
        }
    }
}

/** The contributor's QR toggle label (body 5, kind 11): "Hide QR code" while [showQr] holds true, else "Show QR code". */
class StateLabelContent(@Suppress("unused") private val kind: Int, private val showQr: MutableState<Any?>) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = composeContent(composer, changed) {
        Text(if (showQr.value == true) "Hide QR code" else "Show QR code")
    }
}
