/*
 * Install identity for an addon, holding only its manifest URL.
 */
package addon.manifest

data class AddonInstall(val manifestUrl: String) : AddonIdentity
