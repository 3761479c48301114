/*
 * Receives integers from a Flow and, for each one, runs a CacheWarmupTask on the IO dispatcher
 * with that integer plus the values fixed at construction. Because emit suspends until its task
 * finishes, one collector runs its tasks one at a time.
 */
package app.home3;

import android.content.Context;

import runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowCollector;

public final class CacheWarmupCollector implements FlowCollector {
    public final MutableState cacheState;
    public final boolean prefetchEnabled;
    public final float width;
    public final float height;
    public final float scale;
    public final float quality;
    public final boolean crossfade;
    public final t3.c_2 imageLoader;
    public final coil3.ImageLoader cacheKeys;
    public final Context context;

    public CacheWarmupCollector(MutableState mutableState, boolean z, float f, float f2, float f3, float f4, boolean z2, t3.c_2 density, coil3.ImageLoader contextWrapper2, Context context) {
        this.cacheState = mutableState;
        this.prefetchEnabled = z;
        this.width = f;
        this.height = f2;
        this.scale = f3;
        this.quality = f4;
        this.crossfade = z2;
        this.imageLoader = density;
        this.cacheKeys = contextWrapper2;
        this.context = context;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // Each emitted value must be a Number, or this cast throws ClassCastException. A
        // fractional value is truncated by intValue, so 2.9 becomes 2.
        int intValue = ((Number) obj).intValue();
        CoroutineDispatcher io = Dispatchers.getIO();
        CacheWarmupTask task = new CacheWarmupTask(this.cacheState, intValue, this.prefetchEnabled, this.width, this.height, this.scale, this.quality, this.crossfade, this.imageLoader, this.cacheKeys, this.context, null);
        Object withContext = BuildersKt.withContext(io, task, continuation);
        // When withContext suspends, the suspension marker is returned so the caller suspends too.
        // Otherwise the task's own result is dropped and Unit is returned.
        return withContext == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? withContext : Unit.INSTANCE;
    }
}
