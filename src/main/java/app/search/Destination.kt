package app.search

/** A place the focus can move to with the d-pad; [rightmost] is the last one to the right. */
enum class Destination { rightmost }
