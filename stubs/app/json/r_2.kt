// Stand-in for gson's JsonSyntaxException under its compiled name (app.json.r_2); the served class is final, so this is a JsonParseException.
package app.json

class r_2(message: String, cause: Throwable) : com.google.gson.JsonParseException(message, cause)
