package app.json

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive

/** Adds the setup features a profile copy covers, as "p_features" (the names, in order). */
fun JsonObjectBuilder.putProfileSetupFeatures(names: List<String>) {
    put("p_features", JsonArray(names.map { JsonPrimitive(it) }))
}
