package home

/** The home backdrop URLs (LambdaDispatcher kind 5): the focused item's, and the last non-blank one shown. */
object BackdropHolder {
    @JvmStatic var currentBackdropUrl: String? = null
    @JvmStatic var lastBackdropUrl: String? = null
}
