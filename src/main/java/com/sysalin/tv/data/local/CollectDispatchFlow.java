/*
 * Chooses by mode how to collect a source. Most modes forward a single flow's values through a
 * FlowCollectorAdapter or FilterFlowCollector bound to a store, a profile or a string, while the
 * fallback combines an array of flows for a HomeCatalogOrderViewModel. Source and argument are
 * typed Object, so their real types are set only by the mode chosen at construction.
 */
package com.sysalin.tv.data.local;

import app.addons.ui.HomeCatalogOrderViewModel;
import app.player.FlowStateMapper;
import app.profile.FlowArrayFactory;

import com.sysalin.tv.domain.model.UserProfile;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.CombineKt;

public final class CollectDispatchFlow implements Flow {
    /**
     * Mode sets the expected argument types: 0 PlayerSettingsDataStore, 1 CatalogStore, 2
     * LayoutPreferenceDataStore, 3 a FlowStateMapper source with a String, 4
     * WatchedItemsPreferences, 5 a SingleStageFlow source with a UserProfile, and otherwise a Flow
     * array with a HomeCatalogOrderViewModel.
     */
    public final int mode;

    public final Object source;

    public final Object argument;

    public CollectDispatchFlow(Object obj, Object obj2, int i) {
        this.mode = i;
        this.source = obj;
        this.argument = obj2;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // A mismatch between the mode and the stored objects shows up as ClassCastException only
        // when collect runs.
        switch (this.mode) {
            case 0:
                Object objCollect = ((Flow) this.source).collect(new FlowCollectorAdapter(flowCollector, (PlayerSettingsDataStore) this.argument, 0), continuation);
                return objCollect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect : Unit.INSTANCE;
            case 1:
                Object objCollect2 = ((Flow) this.source).collect(new FlowCollectorAdapter(flowCollector, (CatalogStore) this.argument, 1), continuation);
                return objCollect2 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect2 : Unit.INSTANCE;
            case 2:
                Object objCollect3 = ((Flow) this.source).collect(new FlowCollectorAdapter(flowCollector, (LayoutPreferenceDataStore) this.argument, 2), continuation);
                return objCollect3 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect3 : Unit.INSTANCE;
            case 3:
                Object objCollect4 = ((FlowStateMapper) this.source).collect(new FilterFlowCollector(flowCollector, (String) this.argument, 0), continuation);
                return objCollect4 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect4 : Unit.INSTANCE;
            case 4:
                // Adapter variant numbers do not follow mode: mode 4 uses variant 3, while mode 5
                // uses variant 5.
                Object objCollect5 = ((Flow) this.source).collect(new FlowCollectorAdapter(flowCollector, (WatchedItemsPreferences) this.argument, 3), continuation);
                return objCollect5 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect5 : Unit.INSTANCE;
            case 5:
                Object objCollect6 = ((SingleStageFlow) this.source).collect(new FlowCollectorAdapter(flowCollector, (UserProfile) this.argument, 5), continuation);
                return objCollect6 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect6 : Unit.INSTANCE;
            default:
                Flow[] flowArr = (Flow[]) this.source;
                // combineInternal receives the flows, a factory for the array of latest values and
                // a transform; the transform builds a new FlowSourceSuspendLambda on every call,
                // so no lambda state carries over from one combined emission to the next.
                Object objCombineInternal = CombineKt.combineInternal(flowCollector, flowArr, new FlowArrayFactory(flowArr, 1), (kotlin.jvm.functions.Function3) (c, a, k) -> new FlowSourceSuspendLambda(3, (HomeCatalogOrderViewModel) this.argument).invoke((FlowCollector) c, a, (Continuation) k), continuation);
                return objCombineInternal == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCombineInternal : Unit.INSTANCE;
        }
    }
}
