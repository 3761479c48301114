package app.player

/** The control that focus moves to next: the arrows, the step buttons (INC, DEC), the cycle buttons, or the toggle. */
enum class AmpDirection { RIGHT, LEFT, INC, DEC, CYCLE_NEXT, CYCLE_PREV, TOGGLE }
