// Stand-in for the UI toolkit (foundation's Orientation, under the name the lazy-layout Java callers declare it
// with: app.coroutines.JobIoContinuation), written for this project; a list's layout info gives it as its
// orientation (app.lazylayout.ItemGroup).
package app.coroutines

enum class JobIoContinuation { Vertical, Horizontal }
