/*
 * Home row holding the hero items; create only wraps the list, and toString labels it Hero.
 */
package app.home3

data class HeroRow(val items: List<Any?>) : HomeRow() {
    override fun toString(): String {
        return "Hero(items=" + this.items + ")"
    }

    companion object {
        @JvmStatic
        fun create(items: List<Any?>): HeroRow {
            return HeroRow(items)
        }
    }
}
