// Stand-in for the UI toolkit (Compose runtime ComposableLambda under the renamed package app.lambda), written
// for this project: the composable-lambda stand-in under the name app.ui4.StyledButton passes. The second
// constructor is the merged content lambda app.dispatch2.TextFieldLambda (kind 2) builds under this name, kind 11:
// a composable lambda that composes content with the value it was made with.
package app.lambda

open class ContentLambda(key: Int, block: Any?, tracked: Boolean) : q1.s_2(key, block, tracked) {
    constructor(value: Any?, content: Function3<Any?, Any?, Any?, Any?>, kind: Int) :
        this(kind, { composer: Any?, changed: Any? -> content(value, composer, changed) }, false)
}
