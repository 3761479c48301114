// Stand-in for the UI toolkit (Compose runtime), written for this project.
package app.runtime;

/** A derived state (what derivedStateOf makes) under the name (app.runtime) a compiled file declares. */
public interface DerivedState<T> extends g1.d3_2<T> {
}
