package app.player

/** A route that [Routed] holds; no file in the build reads a member of it. */
class Route
