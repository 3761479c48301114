/*
 * Adapts several kinds of callable to java.util.function.Function: apply forwards the value to
 * delegate, which is chosen and cast by kind, and casts the result to the type the caller expects.
 */
package app.player;

import app.recording.MappingFunction;
import app.speedtest.FunctionSwitch;
import io.ktor.util.collections.ConcurrentMap;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.function.Function;

import kotlinx.coroutines.sync.Mutex;

import org.jsoup.nodes.Node;

public final class ConvertingFunction implements Function {
    public final int kind;
    public final Object delegate;

    public ConvertingFunction(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object apply(Object value) {
        // Kinds 1 to 3 behave identically, as do kinds 5 and 6; a result of the wrong type makes
        // the cast throw ClassCastException.
        switch (this.kind) {
            case 0:
                return (CompletableFuture) ((DispatchLambda3) this.delegate).invoke(value);
            case 1:
                return (ConcurrentLinkedDeque) ((kotlin.jvm.functions.Function1) this.delegate).invoke(value);
            case 2:
                return (ConcurrentLinkedDeque) ((kotlin.jvm.functions.Function1) this.delegate).invoke(value);
            case 3:
                return (ConcurrentLinkedDeque) ((kotlin.jvm.functions.Function1) this.delegate).invoke(value);
            case 4:
                return ((CallbackAdapter) this.delegate).invoke(value);
            case 5:
                return (Mutex) ((MappingFunction) this.delegate).invoke(value);
            case 6:
                return (Mutex) ((MappingFunction) this.delegate).invoke(value);
            // Any kind above 6 treats delegate as a Class and value as a jsoup Node; Class.cast
            // returns null for null and throws ClassCastException if the node is not an instance
            // of that class.
            default:
                return ((Class) this.delegate).cast((Node) value);
        }
    }
}
