// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1;

/** State (shortened name): a value that can be read; reads are observed by compositions. */
public interface d3_2<T> {
    T getValue();
}
