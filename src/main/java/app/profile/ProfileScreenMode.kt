package app.profile

/** What the profile selection screen is opened for: choosing a profile, or managing the profiles. */
enum class ProfileScreenMode { Selection, Management }
