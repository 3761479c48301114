/*
 * Holds one address string as a SeasonItem; equality follows it.
 */
package app.ui

data class Url(
    val url: String,
) : SeasonItem {

    /**
     * Prints as "Url(url=...)".
     */
    override fun toString(): String = "Url(url=$url)"
}
