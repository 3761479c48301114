package app.ui

/**
 * What [saveNameAction] edits through: its [keyStore], which saves a value under a key. Written from
 * that call alone (editor.keyStore.save(key, value)); no file tells more of either.
 */
class KeyStoreEditor(val keyStore: Store) {
    /** A store that keeps a string value under a string key. */
    interface Store {
        suspend fun save(key: String, value: String)
    }
}
