/*
 * Wraps one function that takes and returns untyped values.
 */
package app.ui.model

class TextSizeAnimator(
    val animateTextSize: (Any?) -> Any?
)
