package app.person

/** What the person page shows: loading ([PrivaViaActivities]), [PersonSuccess] or [PersonError]. */
sealed interface PersonResult

/** The person page while it loads (the name the view model starts its state with). */
object PrivaViaActivities : PersonResult {
    override fun toString(): String = "Loading"
}
