package update

/** This build's version, the one update checks compare against. */
object AppVersion {
    const val CURRENT = "1.1.0-beta.5.8"
}
