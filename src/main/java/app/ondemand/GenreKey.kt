/*
 * Genre filter whose key prefixes the name with "genre:", so Drama gives "genre:Drama".
 */
package app.ondemand

internal data class GenreKey(val name: String, val count: Int): VodFilter {
    override val key: String get() = "genre:$name"

    override fun toString(): String = "Genre(name=$name, count=$count)"
}
