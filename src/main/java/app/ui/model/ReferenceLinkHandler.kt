/*
 * Link definitions keyed by lowercased label, so lookups ignore case; missing or null destinations
 * read as empty strings.
 */
package app.ui.model

class ReferenceLinkHandler {
    private val links = mutableMapOf<String, String?>()

    fun lookup(label: String) = links[label.lowercase()].orEmpty()

    fun register(label: String, destination: String?) {
        links[label.lowercase()] = destination
    }
}
