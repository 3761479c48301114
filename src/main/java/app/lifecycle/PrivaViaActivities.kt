package app.lifecycle

/** The owner a start/stop effect hands to its create function (pick: no member is read, so it is a marker). */
interface PrivaViaActivities
