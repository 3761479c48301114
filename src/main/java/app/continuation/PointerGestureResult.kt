package app.continuation

/** How a pointer gesture ended: it moved past the touch slop (Drag), was released (Up), or neither (Cancel). */
enum class PointerGestureResult { Drag, Up, Cancel }
