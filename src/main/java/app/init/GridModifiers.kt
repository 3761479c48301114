package app.init

/** The home catalog grid's modifier decoration (CatalogGridContent): the modifier as given, as the stand-in draws no extra. */
object GridModifiers {
    @JvmStatic
    fun decorate(modifier: w1.q_2): w1.q_2 = modifier
}
