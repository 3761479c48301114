package app.player

/** A route that [Routed] holds: the proxy's [baseUrl] and the [extras] it is asked with (LambdaDispatcher3 kind 2). */
class Route(val baseUrl: String = "", val extras: Map<String, String> = emptyMap())
