package app.home3

/** A held index that a callback sets and later readers take ([PrefsLambda] kind 0). */
class MutableReference {
    var index: Int? = null
}
