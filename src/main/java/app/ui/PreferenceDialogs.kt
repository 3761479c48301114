package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.MemberTier
import com.sysalin.tv.domain.model.MembershipOverview
import com.sysalin.tv.domain.model.MembershipOverviewState

/** The membership overview's pieces in the compiled form their restart lambdas call. */
object PreferenceDialogs {
    /**
     * The account's membership as the backend reports it ([SupportersRouteScreen] shows it): loading,
     * then the overview ([MembershipOverviewSection]); a failed refresh says so; the button
     * ([onPrimaryClick]) loads it again and takes [focusRequester]. [enabled], [expanded],
     * [onSecondaryClick] and [modifier] keep the form of the call. Its restart lambda is
     * [MembershipStateLambda].
     */
    @JvmStatic
    @Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun MembershipOverviewContent(
        state: MembershipOverviewState,
        focusRequester: b2.z_2,
        enabled: Boolean,
        expanded: Boolean,
        onPrimaryClick: Function0<*>,
        onSecondaryClick: Function0<*>,
        modifier: w1.q_2,
        composer: g1.n_2,
        changed: Int,
    ) {
        composer.startRestartGroup(0x4d1e0c57)
        invokeComposable({
            Column {
                if (state.isInitialLoading) Text("Loading membership…")
                else MembershipOverviewSection(state.overview, composer, 0)
                if (state.refreshFailed) Text("Could not load the membership")
                Button(onClick = { onPrimaryClick.invoke() }, modifier = androidx.compose.ui.Modifier.focusRequester(focusRequester)) {
                    Text("Refresh")
                }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            MembershipStateLambda(state, focusRequester, enabled, expanded, onPrimaryClick, onSecondaryClick, modifier, changed)
                as Function2<CompositionComposer, Int, Unit>
        )
    }

    /** A loaded overview: its summary line ([MembershipOverviewSummary]). Restart lambda [MembershipOverviewLambda] 0. */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun MembershipOverviewSection(overview: MembershipOverview?, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x4d1e0c58)
        invokeComposable({ MembershipOverviewSummary(overview, composer, 0) }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            MembershipOverviewLambda(overview, changed, 0) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /** The overview's tier, or "No membership" when it has none. Restart lambda [MembershipOverviewLambda] 1. */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun MembershipOverviewSummary(overview: MembershipOverview?, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x4d1e0c59)
        invokeComposable({
            val tier = overview?.tier
            Text(
                if (tier != null) {
                    "Your membership: " + stringResource(if (tier == MemberTier.SUPPORTER) R.string.debug_member_tier_one else R.string.debug_member_tier_two)
                } else {
                    "No membership"
                }
            )
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            MembershipOverviewLambda(overview, changed, 1) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * A preference of a dialog: [title] on a button that takes [focusRequester] and does [onClick],
     * marked ✓ while [selected]. Its restart lambda is app.player.DialogLambda kind 4.
     */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun PreferenceRow(
        title: String, focusRequester: b2.z_2, selected: Boolean, onClick: Function0<*>, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x6a2f0c34)
        invokeComposable({
            Button(onClick = { onClick.invoke() }, modifier = androidx.compose.ui.Modifier.focusRequester(focusRequester)) {
                Text(if (selected) "✓ $title" else title)
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.player.DialogLambda(title, focusRequester, selected, onClick, changed) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /** ItemKeyFunction 23 and 24's restarts: no file tells a dialog title's or actions' content, so they keep the settings spacing. */
    @JvmStatic
    fun TitleContent(changed: Int, composer: g1.n_2) = SettingsComponents.SpacerContent(changed, composer)

    @JvmStatic
    fun ActionsContent(changed: Int, composer: g1.n_2) = SettingsComponents.SpacerContent(changed, composer)
}
