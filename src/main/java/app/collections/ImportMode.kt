package app.collections

/**
 * Where the collections import dialog reads its JSON from. The mode picker labels the entries by
 * ordinal (paste, file, URL); the import content names the paste and URL modes TEXT and REPO.
 */
enum class ImportMode {
    PASTE,
    FILE,
    URL;

    companion object {
        /** The pasted-text mode under the import content's name. */
        val TEXT: ImportMode get() = PASTE

        /** The URL mode under the import content's name. */
        val REPO: ImportMode get() = URL
    }
}
