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
    @JvmField val context: Context,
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

    override fun invoke(scope: Any?, composer: g1.n_2, changed: Int) {
        addonOwner?.let { if (kind == 21) return app.addons.ui.AddonPhoneMode(it, cardState.value as String, composer, changed) }
        if (kind != 7) return
        invokeComposable({
            SettingsClickableItem(title = "Crash report", subtitle = "The last crash or freeze", onClick = { LazyProvider(context, 4).invoke() })
            SettingsClickableItem(title = "Start-up report", subtitle = "No start-up report is kept", onClick = {})
        }, composer, changed)
    }
}
