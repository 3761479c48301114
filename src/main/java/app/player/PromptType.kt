package app.player

/** The prompt the player is left from; only the still-watching prompt changes where it goes. */
enum class PromptType {
    StillWatchingPrompt,
}
