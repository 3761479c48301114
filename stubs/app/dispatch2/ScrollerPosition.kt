// Stand-in for the UI toolkit (foundation's TextFieldScrollerPosition under the renamed package app.dispatch2),
// written for this project: the scroll offset of a text field (px), which the scroll layouts' placements read.
package app.dispatch2

class ScrollerPosition(initial: Float = 0f) {
    var offset: Float = initial
}
