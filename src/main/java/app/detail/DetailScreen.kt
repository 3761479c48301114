package app.detail

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import app.ui.detail.DetailViewModel

/**
 * The detail destination of the navigation graph (compiled form): the build's detail route over
 * [viewModel]. Play goes to [onPlay] with the stream route's first fourteen arguments, a cast member
 * to [onCast] (id, name, not crew), a related title to [onTitle] (id, type, no addon), a company or
 * network to [onCompany], Back to [onBack]. The other values are passed and not used.
 */
object DetailScreen {
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun Show(
        viewModel: DetailViewModel, a: Any?, b: Any?, c: Int, heroBackdropUrl: String?, playOnLoad: Boolean,
        manualSelection: Boolean, onBack: Function0<*>, d: Any?, onCast: Function3<*, *, *, *>,
        onCompany: Function4<*, *, *, *, *>, onTitle: Function3<*, *, *, *>,
        onPlay: Function14<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *>,
        onStream: Function14<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *>,
        onManualStream: Function14<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *>,
        composer: g1.n_2, changed: Int, defaults: Int,
    ) {
        val play = onPlay as Function14<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>
        invokeComposable({
            DetailRoute(
                viewModel,
                onPlay = { videoId, type, title, season, episode ->
                    play(videoId, type, title, null, null, null, season, episode, null, null, null, null, null, null)
                },
                onCastSelected = { personId, personName -> (onCast as Function3<Any?, Any?, Any?, Any?>)(personId, personName, false) },
                onBack = { onBack.invoke() },
                onRelatedSelected = { id, type -> (onTitle as Function3<Any?, Any?, Any?, Any?>)(id, type, null) },
                onCompany = onCompany,
            )
        }, composer as SlotComposer, changed)
    }
}
