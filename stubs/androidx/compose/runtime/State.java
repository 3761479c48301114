// Stand-in for the UI toolkit (Compose runtime), written for this project.
package androidx.compose.runtime;

/** A value that can be read; reads during composition are observed. */
public interface State<T> extends g1.d3_2<T> {
}
