/*
 * A card background backed by a URL string, which toString prints as Custom(url=...).
 */
package app.profile

public data class CustomUrlSource(
    val url: String,
) : CardBackground {
    override fun toString(): String = "Custom(url=$url)"
}
