package app.ui

// The values StateUpdateAction writes that exist nowhere else, written from its cases (each is read
// only as the constant it names).

/** What cases 6 to 9 put into their value state, in the cases' order. */
enum class EmitAdapter { LIBRARY, WATCH_PROGRESS, CONTINUE_WATCHING, MORE_LIKE_THIS }

/** What case 2 puts into its flag state. */
enum class RowLoadEffect { IDLE }
