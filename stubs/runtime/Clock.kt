// Stand-in for the UI toolkit (Compose runtime), written for this project.
package runtime

/** A frame clock under the name (runtime.Clock) a compiled file declares a field with. */
interface Clock : androidx.compose.runtime.MonotonicFrameClock
