/*
 * Marker interface that adds no members to BaseMarker and serves only as a distinct type.
 */
package coroutine.util;

public interface Marker extends BaseMarker {}
