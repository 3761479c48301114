package app.ui3

/** An edit open on a timeline; the timeline only tells whether one is open (its range is the EditRange). */
class EditSession
