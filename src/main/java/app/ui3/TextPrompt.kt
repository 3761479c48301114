/*
 * Holds the settings of a text-input prompt and the callback that receives the confirmed string.
 */
package app.ui3

internal data class TextPrompt(val title: String, val initial: String, val hint: String, val numeric: Boolean, val onConfirm: (String) -> Unit)
