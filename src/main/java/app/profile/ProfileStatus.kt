package app.profile

/** What is known of a profile's data on the selection grid: nothing yet, or its load failed (the tile offers Retry). */
enum class ProfileStatus {
    Unknown,
    Failed,
}
