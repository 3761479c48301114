/*
 * Exposes a static entry point whose parameters are loosely typed maps, sets and function objects,
 * and forwards them to the typed continue-watching composable. Each argument is cast back to its
 * typed form inside one lambda, and that lambda is run by invokeComposable with the given composer
 * and the first change word. The function keeps no state of its own, and nothing happens until
 * invokeComposable runs the lambda.
 */
package app.home3

import androidx.compose.runtime.internal.invokeComposable
import com.sysalin.tv.domain.model.MetaPreview

/**
 * The home section's file (`ContinueWatchingSectionKt.kt`) under the class name its compiled-form callers use:
 * [ContinueWatchingContent] in compiled form (its restart lambda [CatalogBinder] calls it).
 */
object ContinueWatchingSectionKt {
    /** [app.home3.ContinueWatchingContent] with the composer, its three change words and the defaults mask. */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun ContinueWatchingContent(
        uiState: HomeUiState, presentation: ModernHomePresentationState, focusState: HomeScreenFocusState,
        subtitle: String?, preview: MetaPreview?, posterBadges: Map<*, *>, watchedIds: Set<*>,
        trailerVideoUrls: Map<*, *>, trailerAudioUrls: Map<*, *>, onNavigateToDetail: Function3<*, *, *, *>,
        onContinueWatchingClick: Function1<*, *>, onStartFromBeginning: Function1<*, *>, onPlayManually: Function1<*, *>,
        showManualPlayOption: Boolean, onRequestTrailerPreview: Function4<*, *, *, *, *>, onLoadMoreCatalog: Function3<*, *, *, *>,
        onRemoveContinueWatching: Function4<*, *, *, *, *>, onCatalogFocused: Function1<*, *>, onItemFocused: Function2<*, *, *>,
        onNavigateToCatalog: Function2<*, *, *>, onShowItemOptions: Function1<*, *>, onSeeAll: Function1<*, *>,
        onSaveFocusState: Function8<*, *, *, *, *, *, *, *, *>, onFocusedRowChanged: Function1<*, *>, scrollToTopTrigger: Int,
        onContinueWatchingFocused: Function1<*, *>, onHeroItemFocused: Function3<*, *, *, *>, isSidebarExpanded: Boolean,
        composer: g1.n_2, changed: Int, changed1: Int, changed2: Int, defaults: Int,
    ) {
        // The lambda is only a wrapper: invokeComposable runs it as composable content under the
        // supplied composer, passing changed as its change word, so the typed call below composes
        // in the caller's place.
        invokeComposable({
            // The casts on maps, sets and function types are unchecked because their type
            // arguments are erased. A map holding non-String values, or a callback with other
            // parameter types, passes here and fails only later, where an element is read or the
            // callback is called.
            app.home3.ContinueWatchingContent(
                uiState, presentation, focusState, subtitle, preview, posterBadges as Map<String, String>,
                watchedIds as Set<String>, trailerVideoUrls as Map<String, String>, trailerAudioUrls as Map<String, String>,
                onNavigateToDetail as (String, String, String?) -> Unit, onContinueWatchingClick as (ContentItem) -> Unit,
                onStartFromBeginning as (ContentItem) -> Unit, onPlayManually as (ContentItem) -> Unit, showManualPlayOption,
                onRequestTrailerPreview as (String, String, Int?, Int?) -> Unit, onLoadMoreCatalog as (String, String, String) -> Unit,
                onRemoveContinueWatching as (String, Int?, Int?, Boolean) -> Unit, onCatalogFocused as (String) -> Unit,
                onItemFocused as (String, Int) -> Unit, onNavigateToCatalog as (String, String) -> Unit,
                onShowItemOptions as (MetaPreview) -> Unit, onSeeAll as (String) -> Unit,
                onSaveFocusState as (String?, Int, Int, Int, Map<String, Int>, Map<String, Int>, Map<String, String>, Any?) -> Unit,
                onFocusedRowChanged as (String) -> Unit, scrollToTopTrigger, onContinueWatchingFocused as (ContentItem) -> Unit,
                onHeroItemFocused as (MetaPreview, String, Int) -> Unit, isSidebarExpanded,
            )
        }, composer, changed)
    }
}
