package app.ui

data class Url2(
    val url: String,
) : SeasonItem {

    /**
     * Prints as "Url(url=...)" rather than the default "Url2(url=...)".
     */
    override fun toString(): String = "Url(url=$url)"
}
