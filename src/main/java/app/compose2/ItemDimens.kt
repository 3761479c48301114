package app.compose2

/** A list row's size (dp as floats; picks: 48 tall with 4 above and below). */
object ItemDimens {
    @JvmField val height: Float = 48f
    @JvmField val verticalPadding: Float = 4f
}
