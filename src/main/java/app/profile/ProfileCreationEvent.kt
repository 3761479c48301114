package app.profile

/** What the profile creation flow reports back to the screen. */
sealed interface ProfileCreationEvent
