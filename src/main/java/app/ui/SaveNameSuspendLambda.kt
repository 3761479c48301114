package app.ui

/** Guarda en el almacén local el valor recortado bajo la clave dada. */
fun saveNameAction(editor: KeyStoreEditor, key: String, value: String): suspend () -> Unit = {
    editor.keyStore.save(key, value.trim())
}
