package app.window

/** Marks a source of window information (density helper choice) for the current platform. */
interface WindowInfoSource
