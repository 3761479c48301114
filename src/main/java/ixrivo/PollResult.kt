package ixrivo

/** One check of the PIN sign-in ([IxrivoAuthRepository.pollPin]): approved, still waiting, refused, or failed otherwise. */
enum class PollResult { Authorized, Pending, Denied, Failed }
