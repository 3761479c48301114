package app.home

/** The home screen's item actions handed to the poster callbacks; no file in the build calls a member. */
class HomeActions
