package app.text

/** A result that carries one on/off flag (for example whether playback is running). */
interface FlagResult {
    fun isFlagSet(): Boolean
}
