// Stand-in for the UI toolkit (Compose foundation's text selection Handle under the renamed package
// app.dispatch2), written for this project: the cursor handle and the two selection handles.
package app.dispatch2

enum class CursorStyle { Cursor, SelectionStart, SelectionEnd }
