package app.home3

/** The hero row's enrichment and its optional [diagnostics] (PlayerTaskLambda kind 16 tags whether it enriches). */
class HeroEnrichmentHolder(val diagnostics: Diagnostics?) {
    /** Tags of the enrichment, by name. */
    class Diagnostics {
        val tags = java.util.concurrent.ConcurrentHashMap<String, String>()
        fun putTag(name: String, value: String) { tags[name] = value }
    }
}
