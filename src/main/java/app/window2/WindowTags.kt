/*
 * Holds a log tag string equal to the simple class name of WindowBoundsSource.
 */
package app.window2

internal object WindowTags {
    val TAG: String = WindowBoundsSource::class.java.simpleName
}
