package app.ui3;

import kotlin.collections.SetsKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ScreenStateFlows {
    public final MutableStateFlow errorFlow;
    public final MutableStateFlow selectionFlow;
    public final MutableStateFlow resultFlow;
    /** The playlist id loaded now (PlaylistLoader reselects the group when it changes that one); null at first. */
    public final MutableStateFlow currentUrl = StateFlowKt.MutableStateFlow(null);
    public boolean isRefreshing;
    public boolean hasPendingChanges;
    public boolean isLoading;
    public boolean dismissed;
    public boolean showFullGuide;
    public ScreenStateFlows(){
        // errorFlow and resultFlow start at null. selectionFlow starts as an empty set, so its
        // first value is never null.
        this.errorFlow= StateFlowKt.MutableStateFlow(null);
        this.selectionFlow=StateFlowKt.MutableStateFlow(SetsKt.emptySet());
        this.resultFlow=StateFlowKt.MutableStateFlow(null);
    }
}
