/*
 * Pairs a step action with its counters as one immutable value.
 */
package app.player

data class Step(
    val action: StepAction,
    val counters: StepCounters
)
