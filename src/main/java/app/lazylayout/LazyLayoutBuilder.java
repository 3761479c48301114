/*
 * Collects lazy-list items into an interval list. The constructor runs the caller's content lambda
 * against the builder, and each add call appends one interval holding a LazyItemDescriptor.
 * addItem adds a single-item interval whose key and type are wrapped in lambdas and whose content
 * becomes a tracked item lambda. addIntervalItems adds a counted interval with the caller's key
 * lambda and the null content type.
 */
package app.lazylayout;

import app.composelambda.TrackedLambda;

import app.coroutines.DispatchLambda;

import app.intervals.AppMode;

import app.lazycore.IntervalContent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class LazyLayoutBuilder extends IntervalContent {
    public final AppMode intervals = new AppMode();

    public LazyLayoutBuilder(Function1 content) {
        // The intervals field is initialised before this body runs, so the lambda can add items
        // immediately.
        content.invoke(this);
    }

    public static void addItem(LazyLayoutBuilder builder, Object key, Function3 content, int defaultMask) {
        // Bit 1 of defaultMask marks the key as not supplied, so null is used in its place.
        builder.addItemInternal((defaultMask & 1) != 0 ? null : key, null, content);
    }

    public static void addIntervalItems(LazyLayoutBuilder builder, int count, Function1 key, TrackedLambda content, int defaultMask) {
        // Bit 2 of defaultMask plays the same role for the key lambda.
        builder.addKeyedIntervalItems(count, (defaultMask & 2) != 0 ? null : key, AddonWebUiState.NULL_CONTENT_TYPE, content);
    }

    @Override
    public final AppMode getIntervals() {
        return intervals;
    }

    public final void addItemInternal(Object key, String type, Function3 item) {
        DispatchLambda keyLambda = key != null ? new DispatchLambda(key, 7) : null;
        // A type lambda is created even when type is null, so getType never returns null for these
        // items.
        DispatchLambda typeLambda = new DispatchLambda(type, 7);
        RequestHandler itemContent = new RequestHandler(item, 0);
        TrackedLambda itemProvider = new TrackedLambda(-857469575, itemContent, true);
        LazyItemDescriptor descriptor = new LazyItemDescriptor(keyLambda, typeLambda, itemProvider);
        intervals.addInterval(1, descriptor);
    }

    public final void addKeyedIntervalItems(int count, Function1 key, Function1 type, TrackedLambda itemProvider) {
        LazyItemDescriptor descriptor = new LazyItemDescriptor(key, type, itemProvider);
        intervals.addInterval(count, descriptor);
    }
}
