// Stand-in for the UI toolkit (Compose runtime), written for this project.
package androidx.compose.runtime;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A State that can be written; writes recompose the compositions that read it. */
public interface MutableState<T> extends State<T>, g1.i1_2<T> {
    default T component1() { return getValue(); }

    default Function1<T, Unit> component2() {
        return v -> { setValue(v); return Unit.INSTANCE; };
    }
}
