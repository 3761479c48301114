package app.sync.mapper

/** Reads the values a title's meta gives as text. */
object DeepLinkParser {
    /** A meta runtime ("45 min", "1h 30m", "90") in minutes; null when it names none. */
    fun parseRuntime(runtime: String?): Int? {
        val text = runtime?.lowercase() ?: return null
        val hours = Regex("(\\d+)\\s*h").find(text)?.groupValues?.get(1)?.toInt()
        val minutes = Regex("(\\d+)\\s*m").find(text)?.groupValues?.get(1)?.toInt()
        if (hours == null && minutes == null) return Regex("\\d+").find(text)?.value?.toInt()
        return (hours ?: 0) * 60 + (minutes ?: 0)
    }

    /**
     * Puts into [links] every link reference definition ("[label]: destination") of the parsed markdown [node]
     * over [text], label to destination; the first definition of a label wins. With [normalize], labels are
     * lowercased and their inner white space collapsed, as reference labels match.
     */
    fun collectLinkDefinitions(links: MutableMap<String, String?>, node: ast.ASTNode, text: String, normalize: Boolean) {
        if (node.type.name == "LINK_DEFINITION") {
            fun part(name: String) = node.children.firstOrNull { it.type.name == name }?.let { text.substring(it.startOffset, it.endOffset) }
            val raw = part("LINK_LABEL")?.removePrefix("[")?.removeSuffix("]") ?: return
            val label = if (normalize) raw.trim().replace(Regex("\\s+"), " ").lowercase() else raw
            if (label !in links) links[label] = part("LINK_DESTINATION")?.removePrefix("<")?.removeSuffix(">")
            return
        }
        for (child in node.children) collectLinkDefinitions(links, child, text, normalize)
    }
}
