package app.player

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import app.update.ui.ReleaseNotesDialog
import app.update.ui.UpdateActionButton
import app.update.ui.UpdateBanner
import g1.h_2
import g1.n_2
import update.UpdateUiState
import update.model.DownloadRequest

/** Restart lambda of [UpdateBanner] (kind 8). */
class MultiArgRestartLambda(
    private val state: UpdateUiState,
    private val update: DownloadRequest,
    private val onDownload: () -> Unit,
    private val onInstall: () -> Unit,
    private val onShowReleaseNotes: () -> Unit,
    private val onDismiss: () -> Unit,
    private val changed: Int,
    @Suppress("unused") private val kind: Int,
) : Function2<n_2, Int, Unit> {
    override fun invoke(composer: n_2, ignored: Int) =
        UpdateBanner(state, update, onDownload, onInstall, onShowReleaseNotes, onDismiss, composer, h_2.M(changed or 1))
}

/** Restart lambda of [ReleaseNotesDialog] (kind 10). */
class TwoArgRestartLambda(
    private val update: DownloadRequest,
    private val onDismiss: () -> Unit,
    private val changed: Int,
    @Suppress("unused") private val kind: Int,
) : Function2<n_2, Int, Unit> {
    override fun invoke(composer: n_2, ignored: Int) = ReleaseNotesDialog(update, onDismiss, composer, h_2.M(changed or 1))
}

/** Restart lambda of [UpdateActionButton]: ActionLambda3 kind 3. */
typealias ActionButtonRestartLambda = ActionLambda3

/** An icon button's content (kind 1): the icon, described by [label]. */
class IconLabelContent(private val icon: j2.e_2, private val label: String?, @Suppress("unused") private val kind: Int) :
    Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        invokeComposable({ Icon(icon, label) }, composer as SlotComposer, changed as Int)
    }
}

/** The update banner's main button label (kind 14): Install once the file is downloaded, else Download (a pick: no resource names them). */
class StateContentLambda(private val state: UpdateUiState, @Suppress("unused") private val kind: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        invokeComposable({ Text(if (state.downloadedApkPath != null) "Install" else "Download") }, composer as SlotComposer, changed as Int)
    }
}
