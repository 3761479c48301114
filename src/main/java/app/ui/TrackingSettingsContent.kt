package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester
import app.tracking.ConnectionStatus

/**
 * Items of the tracking settings list: accounts and sources always, then the Trakt, Ixrivo
 * and PrivaVia feature sections when the matching service is available.
 */
class TrackingSettingsContent(
    val isTraktConnected: Boolean,
    val ixrivoAuth: IxrivoAuthState,
    val privaviaState: PrivaviaState,
    val traktAccount: ServiceAccountState,
    val traktAccountFocusRequester: FocusRequester,
    val onTraktAccountClick: () -> Unit,
    val ixrivoAccount: ServiceAccountState,
    val ixrivoAccountFocusRequester: FocusRequester,
    val onIxrivoAccountClick: () -> Unit,
    val privaviaAccount: ServiceAccountState,
    val privaviaAccountFocusRequester: FocusRequester,
    val onPrivaviaAccountClick: () -> Unit,
    val ixrivoSettings: IxrivoSettingsState,
    val ixrivoSourceFocusRequester: FocusRequester,
    val onIxrivoSourceClick: () -> Unit,
    val syncFocusRequester: FocusRequester,
    val onSyncClick: () -> Unit,
    val traktSettings: TraktSettingsState,
    val traktSourceFocusRequester: FocusRequester,
    val onTraktSourceClick: () -> Unit,
    val traktFeatureEnabled: Boolean,
    val traktFeaturesFocusRequester: FocusRequester,
    val onTraktFeatureClick: () -> Unit,
    val onTraktFeatureChange: (ConnectionInfo) -> Unit,
    val onIxrivoFeatureClick: () -> Unit,
    val privaviaSettings: PrivaviaSettingsState,
    val onPrivaviaFeatureClick: () -> Unit,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?) {
        // The receiver must be a LazyListScope. Any other type throws ClassCastException.
        val scope = receiver as LazyListScope
        // The accounts section is always added first and covers all three services, whatever their
        // connection state.
        val accounts = TrackingAccountsContent(
            traktAccount,
            traktAccountFocusRequester,
            onTraktAccountClick,
            ixrivoAccount,
            ixrivoAccountFocusRequester,
            onIxrivoAccountClick,
            privaviaAccount,
            privaviaAccountFocusRequester,
            onPrivaviaAccountClick,
            0,
        )
        // Keys are fixed strings, so each section keeps its identity in the lazy list when the
        // optional sections below appear or disappear.
        scope.item(
            key = "tracking_accounts",
            content = composableLambdaInstance<@Composable LazyItemScope.() -> Unit>(-1906105767, true, accounts),
        )
        // The sources section is added regardless of connection state. It still receives
        // isTraktConnected and ixrivoAuth.
        val sources = TrackingSourcesSection(
            ixrivoSettings,
            ixrivoSourceFocusRequester,
            onIxrivoSourceClick,
            syncFocusRequester,
            onSyncClick,
            isTraktConnected,
            ixrivoAuth,
            traktSettings,
            traktSourceFocusRequester,
            onTraktSourceClick,
            0,
        )
        scope.item(
            key = "tracking_sources",
            content = composableLambdaInstance<@Composable LazyItemScope.() -> Unit>(1044487120, true, sources),
        )
        // The three feature conditions are independent. Trakt uses isTraktConnected, Ixrivo its
        // auth status, and PrivaVia its enabled flag, so any subset of these sections may be shown.
        if (isTraktConnected) {
            val traktFeatures = TraktSettingsContent(
                traktFeatureEnabled,
                traktSettings,
                traktFeaturesFocusRequester,
                onTraktFeatureClick,
                onTraktFeatureChange,
            )
            scope.item(
                key = "tracking_trakt_features",
                content = composableLambdaInstance<@Composable LazyItemScope.() -> Unit>(1237945588, true, traktFeatures),
            )
        }
        // Only CONNECTED shows the Ixrivo section. Every other status hides it.
        if (ixrivoAuth.status == ConnectionStatus.CONNECTED) {
            val ixrivoFeatures = SettingsItemContent(ixrivoSettings, onIxrivoFeatureClick, 0)
            scope.item(
                key = "tracking_ixrivo_features",
                content = composableLambdaInstance<@Composable LazyItemScope.() -> Unit>(-1179137109, true, ixrivoFeatures),
            )
        }
        // PrivaVia features depend on privaviaState.isEnabled alone, not on the PrivaVia account
        // passed to the accounts section.
        if (privaviaState.enabled) {
            val privaviaFeatures = { item: LazyItemScope -> with(item) { PrivaViaContent(privaviaSettings, onPrivaviaFeatureClick) } }
            scope.item(
                key = "tracking_privavia_features",
                content = composableLambdaInstance<@Composable LazyItemScope.() -> Unit>(847675244, true, privaviaFeatures),
            )
        }
    }
}
