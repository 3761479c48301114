package app.background

/**
 * The app's background work service, asked for once at start (BaseApplication). No caller uses a
 * member of it yet.
 */
class BackgroundService
