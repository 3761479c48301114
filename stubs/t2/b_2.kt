// Stand-in for the UI toolkit (a compiled-form class of package t2 whose static a is the empty stack trace a
// cancellation sets), written for this project.
package t2

object b_2 {
    @JvmField val a: Array<StackTraceElement> = emptyArray()
}
