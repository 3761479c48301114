// Stand-in for a shortened library marker interface (coroutine.util.e_2), written for this project:
// NoopMarker implements it and no caller reads a member of it.
package coroutine.util;

public interface e_2 {}
