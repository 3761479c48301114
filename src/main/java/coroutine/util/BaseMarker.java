package coroutine.util;

/**
 * The marker that Marker extends; it has no members.
 */
public interface BaseMarker {}
