/*
 * Implements a family of two-argument suspend functions in one class, with the index field
 * choosing which body runs. invoke casts the first argument to the type that index expects. create
 * then builds a fresh instance with the same index and stores the argument in value, and
 * invokeSuspend reads it. Index 0 removes a snapshot key from mutable preferences and returns
 * Unit. Every other index returns a Boolean test on a network result, list, item group or map.
 */
package ixrivo;

import app.lazylayout.ItemGroup;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import network.NetworkResult;
import androidx.datastore.preferences.core.MutablePreferences;

public final class PredicateLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    // Selects which of the merged lambda bodies runs.
    public final int index;
    /**
     * The argument captured by create and read by invokeSuspend; it stays null on an instance
     * built by the one-argument constructor until create runs.
     */
    public Object value;

    /**
     * Builds the instance that callers hold, with arity fixed at 2 and no continuation yet.
     */
    public PredicateLambda(int i) {
        super(2, null);
        this.index = i;
    }

    /**
     * create always passes 2 as the arity here, along with the caller's continuation.
     */
    public PredicateLambda(int i, int i2, Continuation continuation) {
        super(i, continuation);
        this.index = i2;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Each branch keeps the current index except the default, which turns any index outside 0
        // to 17 into 18; for example, index 25 yields an index 18 instance that runs the
        // not-Loading test.
        switch (this.index) {
            case 0:
                PredicateLambda predicateLambda = new PredicateLambda(2, 0, continuation);
                predicateLambda.value = obj;
                return predicateLambda;
            case 1:
            case 2:
            case 3:
            case 4:
                PredicateLambda predicateLambda2 = new PredicateLambda(2, this.index, continuation);
                predicateLambda2.value = obj;
                return predicateLambda2;
            case 5:
                PredicateLambda predicateLambda3 = new PredicateLambda(2, 5, continuation);
                predicateLambda3.value = obj;
                return predicateLambda3;
            case 6:
                PredicateLambda predicateLambda4 = new PredicateLambda(2, 6, continuation);
                predicateLambda4.value = obj;
                return predicateLambda4;
            case 7:
                PredicateLambda predicateLambda5 = new PredicateLambda(2, 7, continuation);
                predicateLambda5.value = obj;
                return predicateLambda5;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                PredicateLambda predicateLambda6 = new PredicateLambda(2, this.index, continuation);
                predicateLambda6.value = obj;
                return predicateLambda6;
            default:
                PredicateLambda predicateLambda7 = new PredicateLambda(2, 18, continuation);
                predicateLambda7.value = obj;
                return predicateLambda7;
        }
    }

    /**
     * For index 0 the argument must be MutablePreferences, for 5 to 7 a list, item group or map,
     * and for the rest a NetworkResult; any other type throws ClassCastException at the cast.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                return ((PredicateLambda) create((MutablePreferences) obj, (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
            case 2:
            case 3:
            case 4:
                return ((PredicateLambda) create((NetworkResult) obj, (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((PredicateLambda) create((List) obj, (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((PredicateLambda) create((ItemGroup) obj, (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
            case 7:
                return ((PredicateLambda) create((Map) obj, (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((PredicateLambda) create((NetworkResult) obj, (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        int i = this.index;
        // Rethrows if the resumed value is a failed Result; a call through invoke passes Unit, so
        // it gets past this check.
        ResultKt.throwOnFailure(obj);
        switch (i) {
            case 0:
                ((MutablePreferences) this.value).remove(IxrivoSyncStorage.SNAPSHOT_KEY);
                return Unit.INSTANCE;
            case 1:
            case 10:
            case 11:
            case 12:
                // Gives true once the result has left Loading, so an Error counts as finished as
                // well: Success gives true and Loading gives false.
                return Boolean.valueOf(!(((NetworkResult) this.value) instanceof NetworkResult.Loading));
            case 2:
            case 3:
            case 4:
            case 13:
                NetworkResult loadResult = (NetworkResult) this.value;
                // Stricter than the not-Loading test: only Success or Error give true, so any
                // other NetworkResult subtype gives false.
                return Boolean.valueOf((loadResult instanceof NetworkResult.Success) || (loadResult instanceof NetworkResult.Error));
            case 5:
                return Boolean.valueOf(!((List) this.value).isEmpty());
            case 6:
                // The group's items are read as a Collection, so an empty item group gives false.
                return Boolean.valueOf(!((Collection) ((ItemGroup) this.value).items).isEmpty());
            case 7:
                return Boolean.valueOf(!((Map) this.value).isEmpty());
            case 8:
                return Boolean.valueOf(!(((NetworkResult) this.value) instanceof NetworkResult.Loading));
            // Reached by 9, by 14 to 17 and by 18 from create's default, all running the same
            // not-Loading test.
            default:
                return Boolean.valueOf(!(((NetworkResult) this.value) instanceof NetworkResult.Loading));
        }
    }
}
