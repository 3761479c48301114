/*
 * Addon identity made of a content type string and an id.
 */
package addon.manifest

data class Meta(val type: String, val id: String) : AddonIdentity
