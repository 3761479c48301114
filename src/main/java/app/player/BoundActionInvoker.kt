/*
 * Pairs a receiver object with an integer kind to make a zero-argument callable that also carries
 * function-reference metadata: owner class, name and JVM signature. The typed constructors derive
 * the reported name and signature from the kind. invoke then switches on the kind alone, casts the
 * stored receiver to the type that kind expects and calls into it. The handled kinds cover
 * post-play recommendations and trailers, starting and stopping local configuration servers with a
 * QR code for their URL, refreshing supporter, sync and authorization view models, and the
 * app-update flow.
 */
package app.player

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.viewModelScope
import app.library.CacheMode
import app.screen.ScreenController
import app.ui.ConfigRequestHandler
import app.ui.ConfigServerViewModel
import app.ui.PrivaViaAuthViewModel
import app.ui.SettingsCallback
import app.ui.IxrivoSyncCoroutine
import app.ui.IxrivoViewModel
import app.ui.SupportersViewModel
import app.ui.TaskLambda
import app.ui.TraktViewModel
import com.sysalin.livetv.R
import com.sysalin.tv.core.server.CustomPosterConfigServer
import com.sysalin.tv.core.server.DeviceIpAddress
import com.sysalin.tv.core.server.StreamBadgeConfigServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.jvm.internal.FunctionReferenceImpl
import qrcode.QrCodeGenerator
import update.UpdateViewModel
import java.util.concurrent.atomic.AtomicLong

/**
 * Bound zero-argument function reference; [kind] selects which member of the receiver is invoked.
 */
@Suppress("UNCHECKED_CAST")
class BoundActionInvoker : FunctionReferenceImpl, Function0<Any?> {
    /**
     * Only this value decides what invoke runs; the name and signature given to the superclass are
     * metadata. A receiver paired with a kind meant for another type fails with ClassCastException
     * when invoked.
     */
    val kind: Int

    /**
     * Lets callers supply reference metadata and a kind directly; the receiver is not checked
     * against the type its kind will cast it to.
     */
    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Int,
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    /**
     * Kinds 3 and 5 both report onPostPlayTrailerEnded. Any kind outside 3–6, such as 2, reports
     * showNextPostPlayRecommendation. In invoke, PlayerViewModel receivers belong to kinds 2–6.
     */
    constructor(vm: PlayerViewModel, actionKind: Int) : super(
        0,
        vm,
        PlayerViewModel::class.java,
        when (actionKind) {
            3 -> "onPostPlayTrailerEnded"
            4 -> "playPostPlayTrailer"
            5 -> "onPostPlayTrailerEnded"
            6 -> "showPreviousPostPlayRecommendation"
            else -> "showNextPostPlayRecommendation"
        },
        when (actionKind) {
            3 -> "onPostPlayTrailerEnded()V"
            4 -> "playPostPlayTrailer()V"
            5 -> "onPostPlayTrailerEnded()V"
            6 -> "showPreviousPostPlayRecommendation()V"
            else -> "showNextPostPlayRecommendation()V"
        },
        0,
    ) {
        kind = actionKind
    }

    /**
     * Every kind other than 19 and 20 reports onConnect; invoke handles IxrivoViewModel receivers
     * under kinds 18–20.
     */
    constructor(vm: IxrivoViewModel, actionKind: Int) : super(
        0,
        vm,
        IxrivoViewModel::class.java,
        when (actionKind) {
            19 -> "onRetryPolling"
            20 -> "onSyncNow"
            else -> "onConnect"
        },
        when (actionKind) {
            19 -> "onRetryPolling()V"
            20 -> "onSyncNow()V"
            else -> "onConnect()V"
        },
        0,
    ) {
        kind = actionKind
    }

    /**
     * Any kind other than 17 reports onConnectClick; TraktViewModel receivers are handled under
     * kinds 16 and 17.
     */
    constructor(vm: TraktViewModel, actionKind: Int) : super(
        0,
        vm,
        TraktViewModel::class.java,
        when (actionKind) {
            17 -> "onRetryPolling"
            else -> "onConnectClick"
        },
        when (actionKind) {
            17 -> "onRetryPolling()V"
            else -> "onConnectClick()V"
        },
        0,
    ) {
        kind = actionKind
    }

    /**
     * Always kind 1, so invoking reads the counter at call time rather than at construction.
     */
    constructor(clearSeq: AtomicLong) : super(0, clearSeq, AtomicLong::class.java, "get", "get()J", 0) {
        kind = 1
    }

    /**
     * Kinds outside 25–29, including 24, report dismissBanner; UpdateViewModel receivers are
     * handled from kind 24 upward.
     */
    constructor(vm: UpdateViewModel, actionKind: Int) : super(
        0,
        vm,
        UpdateViewModel::class.java,
        when (actionKind) {
            25 -> "downloadUpdate"
            26 -> "installUpdateOrRequestPermission"
            27 -> "dismissUnknownSourcesDialog"
            28 -> "openUnknownSourcesSettings"
            29 -> "consumeFeedbackMessage"
            else -> "dismissBanner"
        },
        when (actionKind) {
            25 -> "downloadUpdate()V"
            26 -> "installUpdateOrRequestPermission()V"
            27 -> "dismissUnknownSourcesDialog()V"
            28 -> "openUnknownSourcesSettings()V"
            29 -> "consumeFeedbackMessage()V"
            else -> "dismissBanner()V"
        },
        0,
    ) {
        kind = actionKind
    }

    override fun invoke(): Any? {
        // There is no upper bound: any kind above 28, like any unlisted one, falls into the final
        // branch and is cast to UpdateViewModel.
        when (kind) {
            0 -> { return (receiver as AtomicLong).get() }
            1 -> { return (receiver as AtomicLong).get() }
            // The step is +1 here and −1 for kind 6.
            2 -> { val receiver = receiver as PlayerViewModel; receiver.postPlay.moveRecommendation(1) }
            3 -> { val receiver = receiver as PlayerViewModel; receiver.postPlay.onTrailerEnded() }
            4 -> { val receiver = receiver as PlayerViewModel; receiver.postPlay.playTrailer() }
            5 -> { val receiver = receiver as PlayerViewModel; receiver.postPlay.onTrailerEnded() }
            6 -> { val receiver = receiver as PlayerViewModel; receiver.postPlay.moveRecommendation(-1) }
            7 -> { val receiver = receiver as ScreenController; receiver.handleAction() }
            // Kind 8 needs a device IP first. Without one, only a network-required error is
            // recorded and any running poster server is left untouched. Otherwise the old server
            // is stopped and cleared before the new start, so a failed start leaves posterServer
            // null rather than pointing at a stopped server.
            8 -> {
                val vm = receiver as ConfigServerViewModel
                val ip = DeviceIpAddress.get(vm.context)
                if (ip == null) {
                    vm.posterState.update { it.copy(serverError = vm.context.getString(R.string.error_network_required)) }
                } else {
                    vm.posterServer?.stop()
                    vm.posterServer = null
                    val poster = CustomPosterConfigServer.startOnAvailablePort(ConfigRequestHandler(vm, 0), SettingsCallback(vm, 0), vm.context)
                    vm.posterServer = poster
                    if (poster == null) {
                        vm.posterState.update { it.copy(serverError = vm.context.getString(R.string.error_server_ports_unavailable)) }
                    } else {
                        // Uses the port the server actually bound, which may differ between starts
                        // because it takes any available port.
                        val url = "http://$ip:${poster.listeningPort}"
                        // A single update marks the server active, stores the URL and its QR
                        // bitmap, and clears any earlier error.
                        vm.posterState.update { it.copy(isActive = true, qrCodeBitmap = QrCodeGenerator.generate(512, 4, url), serverUrl = url, serverError = null) }
                    }
                }
            }
            // Kind 9 mirrors kind 8 for the badge server, which is also given a third handler
            // (ConfigRequestHandler with kind 2).
            9 -> {
                val vm = receiver as ConfigServerViewModel
                val ip = DeviceIpAddress.get(vm.context)
                if (ip == null) {
                    vm.badgeState.update { it.copy(serverError = vm.context.getString(R.string.error_network_required)) }
                } else {
                    vm.badgeServer?.stop()
                    vm.badgeServer = null
                    val badge = StreamBadgeConfigServer.startOnAvailablePort(ConfigRequestHandler(vm, 1), SettingsCallback(vm, 1), vm.context, ConfigRequestHandler(vm, 2))
                    vm.badgeServer = badge
                    if (badge == null) {
                        vm.badgeState.update { it.copy(serverError = vm.context.getString(R.string.error_server_ports_unavailable)) }
                    } else {
                        val url = "http://$ip:${badge.listeningPort}"
                        vm.badgeState.update { it.copy(isActive = true, qrCodeBitmap = QrCodeGenerator.generate(512, 4, url), serverUrl = url, serverError = null) }
                    }
                }
            }
            // Kinds 10 and 11 stop their server and clear the URL and QR code but keep serverError
            // as it was.
            10 -> {
                val vm = receiver as ConfigServerViewModel
                vm.badgeServer?.stop()
                vm.badgeServer = null
                vm.badgeState.update { it.copy(isActive = false, serverUrl = null, qrCodeBitmap = null) }
            }
            11 -> {
                val vm = receiver as ConfigServerViewModel
                vm.posterServer?.stop()
                vm.posterServer = null
                vm.posterState.update { it.copy(isActive = false, serverUrl = null, qrCodeBitmap = null) }
            }
            // Each call raises refreshTick by one, so collectors of that flow see a new value even
            // when nothing else changed.
            12 -> { val vm = receiver as SupportersViewModel; vm.membershipOverviewRepository.refreshTick.update { it + 1 } }
            13 -> { val vm = receiver as SupportersViewModel; vm.loadContributors(forceRefresh = true) }
            14 -> { val vm = receiver as SupportersViewModel; vm.loadSponsors(forceRefresh = true) }
            15 -> { val vm = receiver as SupportersViewModel; vm.loadSupporters(forceRefresh = true) }
            16 -> { val vm = receiver as TraktViewModel; vm.connect() }
            17 -> { val vm = receiver as TraktViewModel; vm.refreshProgress(force = true) }
            18 -> { val vm = receiver as IxrivoViewModel; vm.startAuthorization() }
            19 -> { val vm = receiver as IxrivoViewModel; vm.startSync(forceFull = true) }
            20 -> {
                val vm = receiver as IxrivoViewModel
                // Launched in viewModelScope, so the work is cancelled when the view model is
                // cleared.
                vm.viewModelScope.launch(block = IxrivoSyncCoroutine(vm, null, 3) as suspend CoroutineScope.() -> Unit)
            }
            21 -> { val vm = receiver as PrivaViaAuthViewModel; vm.startAuthCheck() }
            22 -> { val vm = receiver as PrivaViaAuthViewModel; vm.startAuthCheck() }
            23 -> { val vm = receiver as PrivaViaAuthViewModel; vm.syncService.refresh(CacheMode.USER_INITIATED) }
            // The state is captured before the banner, dialog and error are hidden. The task is
            // launched only if both the update info and its apkUrl are non-null; otherwise the
            // call only hides the UI.
            24 -> {
                val vm = receiver as UpdateViewModel
                val current = vm.mutableUiState.value
                vm.mutableUiState.update { it.copy(showBanner = false, showUnknownSourcesDialog = false, errorMessage = null) }
                current.update?.apkUrl?.let { url ->
                    vm.viewModelScope.launch(block = TaskLambda(8, vm, url) as suspend CoroutineScope.() -> Unit)
                }
            }
            // Reads the update info at call time and launches nothing when it is null.
            25 -> {
                val vm = receiver as UpdateViewModel
                vm.mutableUiState.value.update?.let { info ->
                    vm.viewModelScope.launch(block = SuspendTask(vm, info, null, 23) as suspend CoroutineScope.() -> Unit)
                }
            }
            26 -> { val vm = receiver as UpdateViewModel; vm.installDownloadedApk() }
            27 -> { val vm = receiver as UpdateViewModel; vm.mutableUiState.update { it.copy(showUnknownSourcesDialog = false) } }
            28 -> {
                val vm = receiver as UpdateViewModel
                val context = vm.context
                // Below API 26 the intent is null and nothing is started. The NEW_TASK flag lets
                // the settings screen start from a non-Activity context.
                val intent = if (Build.VERSION.SDK_INT >= 26) {
                    Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${context.packageName}")).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                } else {
                    null
                }
                intent?.let(context::startActivity)
            }
            else -> { val vm = receiver as UpdateViewModel; vm.mutableUiState.update { it.copy(feedbackMessage = null) } }
        }
        // Kinds 0 and 1 return the counter value earlier; every other kind reaches this point and
        // yields Unit.
        return kotlin.Unit
    }
}
