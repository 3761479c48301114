// Stand-in for je.JsonObject, the shortened org.json JSONObject (built from a JSON text); it is org.json's
// JSONObject in android-all, written for this project.
package je

typealias JsonObject = org.json.JSONObject
