/*
 * Holds one continue-watching section's values and draws it when invoked inside a lazy list item.
 * Invoking it starts a keyed sync effect over the int state, the list state and the requester. It
 * then provides rowEnabled to its content and composes ContinueWatchingSection2 with the rest of
 * the values in the order that call expects.
 */
package app.home3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.invokeComposable
import app.home.rowEnabled
import app.ui4.PosterCardStyle
import retry.FocusRequester2

/**
 * The property types do not match their names: lazyListState is a MutableIntState, catalogKey is a
 * LazyListState and contentPadding is the HomeUiState. Callers must pass these types, not what the
 * names suggest.
 */
internal class ContinueWatchingSectionItem(
    private val lazyListState: MutableIntState,
    private val catalogKey: LazyListState,
    private val isLoading: Boolean?,
    private val navigator: FocusRequester2,
    private val showHeader: Boolean,
    private val showFooter: Boolean,
    private val contentPadding: HomeUiState,
    private val heroState: PosterCardStyle,
    private val heroCatalogKeys: List<String>,
    private val onItemClick: (Any?) -> Unit,
    private val itemContent: (Any?, Any?, Any?) -> Unit,
    private val rowContent: (Any?, Any?, Any?, Any?) -> Unit,
    private val onLongPress: (Any?) -> Unit,
    private val isTv: Boolean,
    private val onFocus: (Any?) -> Unit,
    private val spacing: Float,
    private val secondaryListState: MutableIntState,
    private val catalogMap: Map<String, Any?>,
    private val scrollBehavior: MutableState<Any?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The effect restarts whenever lazyListState.intValue changes. The block is remembered per
        // catalogKey, so the same lambda is reused until that state object changes.
        LaunchedEffect(
            lazyListState.intValue,
            remember(catalogKey) {
                SyncLoopLambda(lazyListState, catalogKey, navigator)
            },
        )
        // rowEnabled is true only when isLoading is exactly true; both null and false give false.
        CompositionLocalProvider(rowEnabled provides (isLoading == true)) {
            // Plain casts on non-generic types: if secondaryListState is not a g1.p1_2, or
            // navigator is not a b2.z_2, this line throws ClassCastException during composition.
            // The section composes under currentComposer with 0 as its change word.
            invokeComposable(ContinueWatchingSection2(
                showHeader,
                showFooter,
                contentPadding,
                heroState,
                heroCatalogKeys,
                onItemClick,
                itemContent,
                rowContent,
                onLongPress,
                isTv,
                onFocus,
                spacing,
                secondaryListState as g1.p1_2,
                catalogMap,
                catalogKey,
                navigator as b2.z_2,
                scrollBehavior,
            ), currentComposer, 0)
        }
    }
}
