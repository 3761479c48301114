// Stand-in for the UI toolkit (Compose ui-text VisualTransformation in compiled form), written for this project:
// a text field's visual transformation; callers only pass it.
package m3

interface i0_2
