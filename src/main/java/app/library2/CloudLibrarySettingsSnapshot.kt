/*
 * Value pairing an enabled flag with an untyped connection-key list.
 */
package app.library2

internal data class CloudLibrarySettingsSnapshot(
    val enabled: Boolean,
    val connectionKeys: ArrayList<*>,
)
