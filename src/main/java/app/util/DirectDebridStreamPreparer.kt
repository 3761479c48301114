package app.util

/** Prepares direct debrid streams before they reach the player (directDebridStreamPreparer); no member is called yet. */
class DirectDebridStreamPreparer
