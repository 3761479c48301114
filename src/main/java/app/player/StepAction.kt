package app.player

/** The action a [Step] pairs with its counters; no file reads a member of it. */
class StepAction
