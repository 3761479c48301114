package app.player

/** The pending focus direction of the audio amplification row (TimedVisibilityCoroutine's seven cases). */
enum class AmpDirection { RIGHT, LEFT, INC, DEC, CYCLE_NEXT, CYCLE_PREV, TOGGLE }
