package app.player

/** The counters a [Step] pairs with its action; no file reads a member of it. */
class StepCounters
