/*
 * Rewrites one stored list inside a preferences edit: the mode picks the entry, whose string is
 * decoded, passed through the transform and written back under the same key. Mode 0 encodes groups
 * as JSON here, while other modes use the store's own helpers for names and rules.
 */
package app.livetv

import androidx.datastore.preferences.core.MutablePreferences
import app.livetv2.CustomGroup
import json.JsonArray
import json.JsonObject
import v4.put

/**
 * Applica [transform] alla lista salvata nelle preferenze scelta da [mode] e riscrive il risultato.
 */
internal class KeyUpdateLambda(
    private val mode: Int,
    private val repository: LiveTvUserStore,
    private val transform: (List<CustomGroup>) -> List<CustomGroup>
) {
    suspend fun invoke(input: MutablePreferences) {
        when (mode) {
            0 -> {
                val groups = repository.resolveKey(repository, PrefKeys.GROUPS)
                // The cast throws if the groups entry is absent, since a null value cannot become
                // a String.
                val updated = transform(repository.readGroups(repository, input.get(repository.resolveKey(repository, PrefKeys.GROUPS)) as String))
                val arr = JsonArray()
                for (g in updated) {
                    val obj = JsonObject()
                    obj.put(g.id, "id")
                    obj.put(g.name, "name")
                    obj.put(JsonArray(g.channelKeys), "keys")
                    arr.put(obj)
                }
                // Each group becomes one object with id, name and keys, so the stored array keeps
                // the transformed order.
                input.put(groups, arr.toString())
            }
            1 -> {
                val key = PrefKeys.NAMES
                val groups = input.get(key) as String
                val names = repository.readNames(groups)
                input.put(key, repository.writeNames(transform(names)))
            }
            else -> {
                val key = PrefKeys.RULES
                val groups = input.get(key) as String
                val rules = repository.readRules(groups)
                input.put(key, repository.writeRules(transform(rules)))
            }
        }
    }
}
