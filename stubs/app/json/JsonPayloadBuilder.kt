// Stands in for kotlinx.serialization's JsonObjectBuilder under the renamed name app.json.JsonPayloadBuilder
// (the receiver of supabase-kt's request-body blocks that app.player.MatchComparator kinds 24-26 and 28 fill).
package app.json

typealias JsonPayloadBuilder = kotlinx.serialization.json.JsonObjectBuilder
