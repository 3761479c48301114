/*
 * Zero-argument action that turns the UI state's selected addon filter into a position and passes
 * it, together with the captured options, scope and two MutableStates, to a selector. Variant 0
 * reads the episode filter and calls EpisodesPanelKt.selectSeason; any other variant reads the
 * source filter and calls SourcesContentKt.scrollToIndex. The filter is read from state on each
 * invoke, so every call reflects the current selection.
 */
package app.player;

import java.util.List;

import runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class IndexedSelectionAction implements Function0 {
    public final int variant;
    public final CoroutineScope scope;
    public final List filters;
    public final MutableState primaryState;
    public final List options;
    public final MutableState secondaryState;
    public final PlayerUiState state;

    public IndexedSelectionAction(PlayerUiState playerUiState, List list, List list2, CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, int variant) {
        this.variant = variant;
        this.state = playerUiState;
        this.filters = list;
        this.options = list2;
        this.scope = coroutineScope;
        this.primaryState = mutableState;
        this.secondaryState = mutableState2;
    }

    @Override 
    public final Object invoke() {
        int i;
        MutableState value;
        switch (this.variant) {
            case 0:
                // Position 1 stands for no filter, and a filter at list index k maps to k + 2.
                // Example: with filters [a, b] and b selected, the position is 3. A selected
                // filter missing from filters gives -1 + 2 = 1, the same as no filter.
                if (this.state.getEpisodeSelectedAddonFilter() == null) {
                    i = 1;
                } else {
                    i = this.filters.indexOf(this.state.getEpisodeSelectedAddonFilter()) + 2;
                }
                List<String> options = this.options;
                CoroutineScope coroutineScope = this.scope;
                value = this.secondaryState;
                EpisodesPanelKt.selectSeason(options, coroutineScope, this.primaryState, value, i);
                break;
            default:
                // Same mapping as the episode branch, but using the source filter.
                if (this.state.getSourceSelectedAddonFilter() == null) {
                    i = 1;
                } else {
                    i = this.filters.indexOf(this.state.getSourceSelectedAddonFilter()) + 2;
                }
                List<String> options_ = this.options;
                CoroutineScope coroutineScope_ = this.scope;
                value = this.secondaryState;
                SourcesContentKt.scrollToIndex(options_, coroutineScope_, this.primaryState, value, i);
                break;
        }
        return Unit.INSTANCE;
    }
}
