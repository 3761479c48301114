package guide

/** A guide date row (the build's [app.ui3.Day]: label and day start). */
typealias DateOption = app.ui3.Day
