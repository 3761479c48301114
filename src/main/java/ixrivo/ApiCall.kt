package ixrivo

/** One request to the Ixrivo API: its HTTP [method], [path] and [query] parameters. */
data class ApiCall(val method: String, val path: String, val query: Map<String, String> = emptyMap())
