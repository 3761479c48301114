/*
 * An empty interface that declares no methods for implementers.
 */
package app.ui3;

public interface ContentSlot {
}
