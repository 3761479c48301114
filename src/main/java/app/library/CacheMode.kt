package app.library

/** Why a tracking library is refreshed: on its own schedule, at the user's request, or because a push made it stale. */
enum class CacheMode { AUTOMATIC, USER_INITIATED, INVALIDATED }
