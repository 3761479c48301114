package app.ui3

/** A row of the live TV guide's schedule column (a day heading or a programme) under the name the day row uses. */
typealias GuideRow = ContentSlot
