// Stand-in for the UI toolkit (R8's merged class h0.r_2, shortened name: navigation-compose's
// rememberNavController and the app-update prompt host in compiled form), written for this project.
// Q(keys, composer) keeps one NavHostController across recompositions; h(state, actions..., content,
// composer, changed) composes the content it hosts and over it the update banner (download, install, dismiss: actions 1, 2, 4)
// and its release notes. a(state, ...) is
// coil-compose's internal AsyncImage(AsyncImageState j6.a_2, ...), merged in by the shrinker.
package h0

import android.content.Context
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.ComposeNavHostController

object r_2 {
    /** n(value): the value as given (a catalog row's model, read by the collections editor). */
    @JvmStatic fun n(value: Any?): Any? = value

    /** O(model, composer): coil-compose's rememberAsyncImagePainter(model), kept across recompositions. */
    @JvmStatic fun O(model: Any?, composer: SlotComposer): coil3.compose.AsyncImagePainter {
        val kept = composer.rememberedValue()
        if (kept is coil3.compose.AsyncImagePainter && kept.model == model) return kept
        return coil3.compose.AsyncImagePainter(model).also { composer.updateRememberedValue(it) }
    }

    @JvmStatic fun Q(keys: Array<Any?>, composer: SlotComposer): l5.n0_2 {
        val context = composer.consume(LocalContext) as Context
        val kept = composer.rememberedValue()
        if (kept is ComposeNavHostController) return kept
        val controller = ComposeNavHostController(context)
        composer.updateRememberedValue(controller)
        return controller
    }

    @JvmStatic fun h(state: Any?, a1: Function0<*>?, a2: Function0<*>?, a3: Function0<*>?, a4: Function0<*>?, a5: Function0<*>?,
                     a6: Function0<*>?, content: Any?, composer: SlotComposer, changed: Int) {
        invokeComposable(content, composer, 0)
        val prompt = state as update.AppUpdateUiState
        val release = prompt.availableUpdate as? update.model.DownloadRequest
        val notesShown = composer.rememberedValue() as? g1.i1_2<Boolean> ?: g1.h_2.s(false).also { composer.updateRememberedValue(it) } as g1.i1_2<Boolean>
        val bannerState = update.UpdateUiState(update = release, isDownloading = prompt.isDownloading, downloadProgress = prompt.downloadProgress,
            downloadedApkPath = prompt.downloadedApkPath, errorMessage = prompt.errorMessage, showBanner = prompt.isVisible)
        v.z_2.e(prompt.isVisible, null, null, null, "update",
            app.update.ui.AnimatedUpdateBanner(release, bannerState, a1 as () -> Unit, a2 as () -> Unit, a4 as () -> Unit, notesShown), composer, 0, 0)
        if (notesShown.value && release != null) app.update.ui.ReleaseNotesDialog(release, { notesShown.value = false }, composer as g1.n_2, 0)
    }

    /** coil-compose's internal AsyncImage(state, ...): places coil3.compose.AsyncImage's node for the state's model. */
    @JvmStatic fun a(state: j6.a_2, contentDescription: String?, modifier: w1.q_2?, transform: Function1<*, *>?, onState: Function1<*, *>?,
                     alignment: w1.d_2?, contentScale: u2.m_2?, alpha: Float, colorFilter: d2.r_2?, filterQuality: Int,
                     clipToBounds: Boolean, composer: SlotComposer, changed: Int, changed1: Int) =
        coil3.compose.AsyncImage(state.model, contentDescription, modifier ?: w1.n_2.b,
            alignment = alignment as? androidx.compose.ui.Alignment ?: androidx.compose.ui.Alignment.Center,
            contentScale = contentScale as? androidx.compose.ui.layout.ContentScale ?: androidx.compose.ui.layout.ContentScale.Fit,
            alpha = alpha, clipToBounds = clipToBounds)
}
