// Stand-in for the UI toolkit (Compose runtime), written for this project.
package runtime;

/** A derived state (what derivedStateOf makes) under the name (runtime.CacheEntry2) a compiled file declares. */
public interface CacheEntry2<T> extends g1.d3_2<T> {
}
