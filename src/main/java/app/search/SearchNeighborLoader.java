/*
 * When invoked, looks at the neighbours of the item at index. If there is a next item, it stores
 * the (currentId, nextId) pair in pairState. Otherwise it calls a() on the cached entry for the
 * previous item, or on fallbackLoader when there is no neighbour at all. In each case it then
 * reports currentId to onPairReady.
 */
package app.search;

import java.util.List;
import java.util.Map;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import g1.MutableState;

public final class SearchNeighborLoader implements Function0 {
    public final List items;
    public final int index;
    public final String currentId;
    public final Function1 onPairReady;
    public final MutableState pairState;
    public final Map cache;
    public final b2.z_2 fallbackLoader;

    public SearchNeighborLoader(List items, int index, String currentId, Function1 onPairReady,
            MutableState pairState, Map cache, b2.z_2 fallbackLoader) {
        this.items = items;
        this.index = index;
        this.currentId = currentId;
        this.onPairReady = onPairReady;
        this.pairState = pairState;
        this.cache = cache;
        this.fallbackLoader = fallbackLoader;
    }

    @Override
    public final Object invoke() {
        Object result;
        Map map = this.cache;
        b2.z_2 focusRequester = this.fallbackLoader;
        int size = this.index + 1;
        List items = this.items;
        // getOrNull returns null past either end, so index 0 finds no previous item and the last
        // index finds no next one. A null element counts as absent too.
        String nextId = (String) CollectionsKt.getOrNull(items, size);
        String previousId = (String) CollectionsKt.getOrNull(items, this.index - 1);
        if (nextId != null) {
            this.pairState.setValue(TuplesKt.to(this.currentId, nextId));
        } else if (previousId != null) {
            try {
                Result.Companion companion = Result.Companion;
                // MapsKt.getValue throws NoSuchElementException when previousId is not a key in
                // cache. That, like any failure from a(), is caught and wrapped, so control still
                // reaches onPairReady.
                result = ((b2.z_2) MapsKt.getValue(map, previousId)).a();
            } catch (Throwable throwable) {
                Result.Companion companion = Result.Companion;
                result = ResultKt.createFailure(throwable);
            }
        } else {
            try {
                Result.Companion companion = Result.Companion;
                result = focusRequester.a();
            } catch (Throwable throwable) {
                Result.Companion companion = Result.Companion;
                result = ResultKt.createFailure(throwable);
            }
        }
        this.onPairReady.invoke(this.currentId);
        return Unit.INSTANCE;
    }
}
