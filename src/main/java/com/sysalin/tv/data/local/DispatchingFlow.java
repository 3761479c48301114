/*
 * Adapts an upstream Flow for collection by wrapping each downstream collector in one of
 * twenty-one adapter branches, chosen by an integer selector fixed at construction. The untyped
 * payload is cast to the type that branch needs, so whoever builds this must pair each selector
 * with a matching payload. A mismatch throws ClassCastException only when collect runs, not at
 * construction. Every branch follows the Kotlin suspend convention: COROUTINE_SUSPENDED is passed
 * back unchanged, and any other result becomes Unit.
 */
package com.sysalin.tv.data.local;

import app.ui.detail.DetailViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import app.library.LibraryItemState;
import app.flow.WatchProgressRepository;
import app.player.PlaybackState;
import app.player.FlowStateMapper;
import profile.ProfileEvent;
import ixrivo.ContinuationSource;
import app.profile.LibraryListUiState;
import app.home3.CompanySource;
import app.ui.detail.CatalogRowItemContent;
import app.flow.LibraryRepository;
import app.home3.SectionRenderer;
import app.ui.detail.EpisodeItem;
import app.player.CompletionHandler;
import app.ui.AuthDataStore;

public final class DispatchingFlow implements Flow {
    /**
     * Values 0 to 19 select a dedicated case; any other value, negative included, takes the
     * DetailViewModel branch after the switch.
     */
    public final int selector;
    public final Flow upstream;
    /**
     * Held as Object because its real type depends on selector, e.g. selector 3 expects a
     * MembershipOverviewContinuation and 13 or 14 expect a String.
     */
    public final Object payload;

    /**
     * Stores the arguments as given; nothing here checks that the payload fits the selector.
     */
    public DispatchingFlow(Flow flow, Object obj, int selector) {
        this.selector = selector;
        this.upstream = flow;
        this.payload = obj;
    }

    // The selector decides both the payload's type and the adapter wrapped around the collector.
    @Override
    public final Object collect(FlowCollector downstream, Continuation continuation) {
        Object collect;
        // Fetched once so each branch can compare the upstream's return value against the marker
        // by identity.
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int i = this.selector;
        Flow flow = this.upstream;
        Object obj = this.payload;
        switch (i) {
            // For selectors 0 through 12 the FlowSink third argument is the selector plus one,
            // e.g. selector 5 builds FlowSink with 6 around a LibraryRepository.
            case 0: {
                flows.FlowSink flowSink = new flows.FlowSink(downstream, (LibraryListUiState) obj, 1);
                collect = flow.collect(flowSink, continuation);
                // Only the exact suspension marker is forwarded, so the caller suspends and is
                // resumed later through continuation; a completed result is reported as Unit.
                return collect != coroutine_suspended ? Unit.INSTANCE : collect;
            }
            case 1: {
                downstream = new flows.FlowSink(downstream, (CompanySource) obj, 2);
                collect = flow.collect(downstream, continuation);
                return collect != coroutine_suspended ? Unit.INSTANCE : collect;
            }
            case 2: {
                downstream = new flows.FlowSink(downstream, (CollectionStore) obj, 3);
                collect = flow.collect(downstream, continuation);
                return collect != coroutine_suspended ? Unit.INSTANCE : collect;
            }
            case 3: {
                downstream = new flows.FlowSink(downstream, (MembershipOverviewContinuation) obj, 4);
                collect = flow.collect(downstream, continuation);
                return collect != coroutine_suspended ? Unit.INSTANCE : collect;
            }
            case 4: {
                downstream = new flows.FlowSink(downstream, (CatalogRowItemContent) obj, 5);
                collect = flow.collect(downstream, continuation);
                return collect != coroutine_suspended ? Unit.INSTANCE : collect;
            }
            case 5: {
                downstream = new flows.FlowSink(downstream, (LibraryRepository) obj, 6);
                collect = flow.collect(downstream, continuation);
                return collect != coroutine_suspended ? Unit.INSTANCE : collect;
            }
            case 6: {
                downstream = new flows.FlowSink(downstream, (CachingDataSource) obj, 7);
                collect = flow.collect(downstream, continuation);
                return collect != coroutine_suspended ? Unit.INSTANCE : collect;
            }
            case 7: {
                downstream = new flows.FlowSink(downstream, (SectionRenderer) obj, 8);
                collect = flow.collect(downstream, continuation);
                return collect != coroutine_suspended ? Unit.INSTANCE : collect;
            }
            case 8: {
                downstream = new flows.FlowSink(downstream, (EpisodeItem) obj, 9);
                collect = flow.collect(downstream, continuation);
                return collect != coroutine_suspended ? Unit.INSTANCE : collect;
            }
            case 9: {
                downstream = new flows.FlowSink(downstream, (CardCollector) obj, 10);
                collect = flow.collect(downstream, continuation);
                return collect != coroutine_suspended ? Unit.INSTANCE : collect;
            }
            case 10: {
                downstream = new flows.FlowSink(downstream, (CompletionHandler) obj, 11);
                collect = flow.collect(downstream, continuation);
                return collect != coroutine_suspended ? Unit.INSTANCE : collect;
            }
            case 11: {
                downstream = new flows.FlowSink(downstream, (ConfigStore) obj, 12);
                collect = flow.collect(downstream, continuation);
                return collect != coroutine_suspended ? Unit.INSTANCE : collect;
            }
            case 12: {
                downstream = new flows.FlowSink(downstream, (AuthDataStore) obj, 13);
                collect = flow.collect(downstream, continuation);
                return collect != coroutine_suspended ? Unit.INSTANCE : collect;
            }
            // Besides casting the payload to String, this branch casts the upstream itself to
            // FlowStateMapper, so selector 13 also needs an upstream of that type or collect
            // throws.
            case 13: {
                ToggleTomatoesEvent toggleTomatoesEvent = new ToggleTomatoesEvent(downstream, (String) obj, 0);
                collect = ((FlowStateMapper) flow).collect(toggleTomatoesEvent, continuation);
                return collect != coroutine_suspended ? Unit.INSTANCE : collect;
            }
            // Uses the same adapter class as selector 13 but with variant 1, and the upstream is
            // used through the plain Flow interface with no cast.
            case 14: {
                ToggleTomatoesEvent toggleTomatoesEvent = new ToggleTomatoesEvent(downstream, (String) obj, 1);
                collect = flow.collect(toggleTomatoesEvent, continuation);
                return collect != coroutine_suspended ? Unit.INSTANCE : collect;
            }
            // From here the FlowSink argument no longer equals selector plus one: 15 builds
            // FlowSink with 14, and 16 builds it with 15.
            case 15: {
                downstream = new flows.FlowSink(downstream, (ProfileEvent) obj, 14);
                collect = flow.collect(downstream, continuation);
                return collect != coroutine_suspended ? Unit.INSTANCE : collect;
            }
            case 16: {
                downstream = new flows.FlowSink(downstream, (LibraryItemState) obj, 15);
                collect = flow.collect(downstream, continuation);
                return collect != coroutine_suspended ? Unit.INSTANCE : collect;
            }
            // Selectors 17 and 19 use a LoggingDataSource adapter instead, with third arguments 9
            // and 10, carrying a PlaybackState and a ContinuationSource respectively.
            case 17: {
                downstream = new LoggingDataSource(downstream, (PlaybackState) obj, 9);
                collect = flow.collect(downstream, continuation);
                return collect != coroutine_suspended ? Unit.INSTANCE : collect;
            }
            // Selector 18 goes back to FlowSink, with argument 16 and a WatchProgressRepository
            // payload.
            case 18: {
                downstream = new flows.FlowSink(downstream, (WatchProgressRepository) obj, 16);
                collect = flow.collect(downstream, continuation);
                return collect != coroutine_suspended ? Unit.INSTANCE : collect;
            }
            case 19: {
                downstream = new LoggingDataSource(downstream, (ContinuationSource) obj, 10);
                collect = flow.collect(downstream, continuation);
                return collect != coroutine_suspended ? Unit.INSTANCE : collect;
            }
        }

        // Reached only when selector lies outside 0 to 19, because every case returns; e.g.
        // selector 20 or -1 wraps the collector in FlowSink with argument 19 and a DetailViewModel
        // payload.
        downstream = new flows.FlowSink(downstream, (DetailViewModel) obj, 19);
        collect = flow.collect(downstream, continuation);
        return collect != coroutine_suspended ? Unit.INSTANCE : collect;
    }
}
