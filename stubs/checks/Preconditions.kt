// Stand-in for the UI toolkit (Compose's precondition helpers under the renamed package checks), written for this
// project: the build's app.checks.Preconditions under the name these callers import.
package checks

typealias Preconditions = app.checks.Preconditions
