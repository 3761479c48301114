package app.ui.actions

import android.content.Context
import androidx.compose.runtime.internal.invokeComposable
import app.livetv.LazyProvider
import app.livetv2.LiveUserState
import app.ui.SettingsClickableItem

/**
 * Section bodies keyed by [kind]. Kind 7, the live TV settings' Help: "Crash report" opens the saved crash
 * report (the first commit's LazyProvider kind 4); no start-up report is kept, so its row says so.
 * [cardState] and [upcomingState] keep the form of the call.
 */
class ComposeContentLambda(
    @JvmField val cardState: g1.i1_2<Any?>,
    @JvmField val context: Context?,
    @JvmField val upcomingState: g1.d3_2<LiveUserState>,
    @JvmField val kind: Int,
) : Function3<Any?, g1.n_2, Int, Unit> {
    /** Kind 21, the addon manager's phone mode: the web configuration at [baseUrl] (held in [cardState]) for [addonOwner]. */
    @Suppress("UNCHECKED_CAST")
    constructor(baseUrl: String, owner: app.addons.ui.AddonRepository, mode: com.sysalin.tv.core.server.AddonWebConfigMode, kind: Int) : this(
        androidx.compose.runtime.mutableStateOf<Any?>(baseUrl) as g1.i1_2<Any?>, owner.context,
        androidx.compose.runtime.mutableStateOf(LiveUserState()) as g1.d3_2<LiveUserState>, kind,
    ) { addonOwner = owner }

    @JvmField var addonOwner: app.addons.ui.AddonRepository? = null

    /**
     * Kind 24, the collection editor's genre list's "all" entry (CatalogGenreListContent): no genre, marked while
     * [genre] (held in [cardState]) is blank; choosing it tells [onGenreSelected] the blank genre. It takes [focusRequester].
     */
    @Suppress("UNCHECKED_CAST")
    constructor(genre: String, onGenreSelected: (String) -> Unit, focusRequester: androidx.compose.ui.focus.FocusRequester, kind: Int) : this(
        androidx.compose.runtime.mutableStateOf<Any?>(genre) as g1.i1_2<Any?>, null,
        androidx.compose.runtime.mutableStateOf(LiveUserState()) as g1.d3_2<LiveUserState>, kind,
    ) { genreEntry = onGenreSelected to focusRequester }

    private var genreEntry: Pair<(String) -> Unit, androidx.compose.ui.focus.FocusRequester>? = null

    override fun invoke(scope: Any?, composer: g1.n_2, changed: Int) {
        addonOwner?.let { if (kind == 21) return app.addons.ui.AddonPhoneMode(it, cardState.value as String, composer, changed) }
        genreEntry?.let { (onGenreSelected, focusRequester) ->
            if (kind == 24) return invokeComposable({
                app.collections.OptionEntry(
                    androidx.compose.ui.res.stringResource(com.sysalin.livetv.R.string.discover_genre_default),
                    (cardState.value as String).isBlank(), focusRequester,
                ) { onGenreSelected("") }
            }, composer, changed).let {}
        }
        if (kind != 7) return
        invokeComposable({
            SettingsClickableItem(title = "Crash report", subtitle = "The last crash or freeze", onClick = { LazyProvider(context!!, 4).invoke() })
            SettingsClickableItem(title = "Start-up report", subtitle = "No start-up report is kept", onClick = {})
        }, composer, changed)
    }
}
